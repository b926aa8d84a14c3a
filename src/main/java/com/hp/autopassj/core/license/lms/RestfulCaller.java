package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.common.cf.net.HttpResponse;
import com.hp.autopassj.common.cf.net.RequestParam;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

/**
 * Calls of the LMS rest services through HttpClient. Rest calls are sent neither zipped nor
 * encrypted; a push to the client request URL is sent as HttpClient sends client requests. A null
 * proxy lets HttpClient use the global proxy or detect one.
 */
public final class RestfulCaller {

	private RestfulCaller() {
	}

	/**
	 * GET on the URL; the parameters travel as request headers.
	 */
	public static HttpResponse get(String argUrl, List<RequestParam> argRequestParams, Proxy argProxy) throws IOException {
		HttpClient client = new HttpClient(argProxy, HttpClient.DEFAULT_CONNECTION_TIME_OUT, HttpClient.DEFAULT_READ_TIME_OUT,
				false, false);
		// A malformed URL throws MalformedURLException, an IOException, before any connection is
		// made.
		return client.executeGetMethod(new URL(argUrl), argRequestParams);
	}

	/**
	 * POST of the text, in the given charset, to the URL.
	 */
	public static HttpResponse post(String argBody, String argUrl, String argContentType, String argCharset, Proxy argProxy)
			throws IOException {
		HttpClient client = new HttpClient(argProxy, HttpClient.DEFAULT_CONNECTION_TIME_OUT, HttpClient.DEFAULT_READ_TIME_OUT,
				false, false);
		// The charset names both the content type parameter and the body encoding: UTF-8 gives
		// "text/xml; charset=UTF-8". An unknown charset throws UnsupportedEncodingException, an
		// IOException.
		return client.executePostMethod(new URL(argUrl), argContentType + "; charset=" + argCharset,
				new ByteArrayInputStream(argBody.getBytes(argCharset)));
	}

	/**
	 * POST of the stream to the client request URL of the LMS, zipped and encrypted as HttpClient
	 * sends by default. The stream must support reset when several protocols are tried.
	 */
	public static HttpResponse pushToServer(String argUrl, String argContentType, InputStream argInputStream, Proxy argProxy)
			throws IOException {
		// The one-argument client keeps the HttpClient defaults, unlike the rest calls above.
		HttpClient client = new HttpClient(argProxy);
		return client.executePostMethod(new URL(argUrl), argContentType, argInputStream);
	}
}
