package com.hp.autopassj.common.cf.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check for https connections to a license server: the platform check, skipped when
 * server certificate validation is switched off (as ClientTrustManager skips its own).
 */
public class ClientHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String argHostName, SSLSession argSession) {
		// The flag is read on every call, so changing it affects every connection verified
		// afterwards.
		if (!ClientTrustManager.serverCertValidation) {
			return true;
		}
		// The platform default is looked up on each call, so a later replacement of it is used.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(argHostName, argSession);
	}
}
