package com.hp.autopassj.core.pa.activation;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The Class ActivationCertificate.
 * 
 * This is a certificate class to be used during crypto activities related to activation.
 */
public class ActivationCertificate {
	
	/**
	 * m_publicKey is for public key store.
	 */
	private static PublicKey m_publicKey = null;
	
	/**
	 * m_activationCertificate is the ActivationCertificate instance
	 */
	private static ActivationCertificate m_activationCertificate = null;
	
	/**
	 * Default Constructor
	 */
	private ActivationCertificate(){
		m_publicKey = getKey();
	}
	
	
	/**
	 * Gets the activation certificate instance.
	 * 
	 * @return the activation certificate instance
	 */
	public static ActivationCertificate getActivationCertificateInstance(){
		// The lazy creation has no synchronization, so concurrent first calls can each build an
		// instance; each one reads the key from the certificate again.
		if(m_activationCertificate == null){
			m_activationCertificate = new ActivationCertificate();
		}
		
		return m_activationCertificate;
	}
	
	/**
	 * Gets the public key.
	 * 
	 * @return the public key
	 */
	public PublicKey getPublicKey(){
		// A null key, from a missing or unreadable certificate, is retried on every call rather
		// than cached.
		if(m_publicKey == null){
			m_publicKey = getKey();
		}
		return m_publicKey;
	}
	
	/**
	 * This Method is for getting the PublicKey from the bundled certificate
	 * 
	 * @return the key, or null if the certificate could not be read
	 */
	private PublicKey getKey(){
		 PublicKey publicKey = null;
		 InputStream inputStream = null;
		 try {
			 inputStream = getCertificate();
			 // readCertificate returns null on any parse failure, so the null check below keeps
			 // the key null instead of throwing.
			 X509Certificate m_X509Certificate = (X509Certificate) readCertificate(inputStream,
					 "X.509");
			 if (m_X509Certificate != null)
				 publicKey =m_X509Certificate.getPublicKey();
			} finally {
				// Close failures are swallowed so they cannot mask the key already read.
				try {
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
				}
			}
		 
		 return publicKey;
	}
	
	/**
	 * This Method returns the InputStream of certificate from the
	 * class path.
	 * 
	 * @return certificate file as InputStream
	 */
	private InputStream getCertificate(){
		InputStream inputStream = null;
		String certificateFilePath = "autopass_pa.pem";
		ClassLoader classloader = ActivationCertificate.class.getClassLoader();
		// A null class loader means the bootstrap loader, so the system loader is used to find the
		// resource instead.
		if (classloader == null) {
			 classloader = ClassLoader.getSystemClassLoader();
		}
		// The resource is looked up in this class's package; a missing file gives a null stream
		// and so a null key.
		inputStream = classloader.getResourceAsStream("com/hp/autopassj/core/pa/activation/"+certificateFilePath);
		
		return inputStream;
	}
	
	/**
	 * Read certificate.
	 * 
	 * @param argInputStream
	 *            the input stream
	 * @param argCertificateType
	 *            the certificate type
	 * @return the certificate, or null on failure
	 */
	private Certificate readCertificate(InputStream argInputStream,
			String argCertificateType) {
		Certificate certificate = null;

		try {
			CertificateFactory f = CertificateFactory
					.getInstance(argCertificateType);

			certificate = f.generateCertificate(argInputStream);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return certificate;
	}
}
