package com.hp.autopassj.core.pa.activation;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.pa.ActivationCrypto;
import com.hp.autopassj.exception.pa.InvalidActivationKeyException;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * ActivationKey API call.
 * 
 * This class provides the API which will be called by users to activate 
 * their Product.
 */
public class ActivationKey {
	
	/**
	 * m_activationKey is of string data type and is the key which
	 * will be stored.
	 */
	private String m_activationKey =null;

	
	/**
	 * Instantiates a new activation key.
	 * 
	 * @param argActivationKey the activation key
	 */
	public ActivationKey(String argActivationKey){
		m_activationKey = argActivationKey;
	}
	
	/**
	 * Validates the activation key and stores it.
	 * 
	 * @return true, if successful
	 * 
	 * @throws InvalidActivationKeyException the invalid activation key exception
	 */
	public boolean storeActivationKey() throws InvalidActivationKeyException{
		boolean stored = false;
		
		try {
			//validate the activation key originated from legal source
			ValidateActivationKey();
			// The key is written only after validation returns without throwing; any exception
			// from either step makes the result false.
			stored = writeKey();
		} catch (Exception keyException) {
			
			// Exceptions are printed and turned into false, so the declared
			// InvalidActivationKeyException is never raised from here.
			keyException.printStackTrace();
			stored = false;
		   }
		
		return stored;
	}
	
	
	/**
	 * This method is meant to store the Key. Storage is not
	 * implemented, nothing is written.
	 * 
	 * @return always false
	 */
	private boolean writeKey(){
		boolean stored = false;
		
		return stored;
	}
	
	
	/**
	 * Validate activation key.
	 * 
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void ValidateActivationKey() throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException{
		
		// Decoding runs first, so a key that is not valid Base64 fails before the certificate is
		// loaded.
		byte[] encoded = Base64.base64ToByteArray(m_activationKey);
	    ActivationCertificate cert = ActivationCertificate.getActivationCertificateInstance(); 
	    PublicKey publicKey = cert.getPublicKey();
	    // Only a thrown exception marks the key invalid; the decrypted bytes are not inspected.
	    ActivationCrypto.decrypt(encoded, publicKey);
	}
}
