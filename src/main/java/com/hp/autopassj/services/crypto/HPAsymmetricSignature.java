package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;

import unnamed.MessageCatalog;
import unnamed.MessageCatalogFactory;

/**
 * Asymmetric signature verification.
 */
public class HPAsymmetricSignature {
	/**
	 * Looks up message texts
	 */
	private static final MessageCatalog stringDecoder;
	private static final Package pkg;

	static {
		pkg = HPAsymmetricSignature.class.getPackage();
		stringDecoder = MessageCatalogFactory.create(pkg);
	}

	/**
	 * Creates a signature verifier.
	 *
	 * @throws java.security.NoSuchAlgorithmException
	 */
	public HPAsymmetricSignature() throws NoSuchAlgorithmException {

	}

	/**
	 * Verifies signature with the public key of the given certificate
	 *
	 * @param publicCert certificate holding the public key
	 * @param sig signature
	 * @param data to verify
	 * @return is verification successful
	 * @throws java.security.InvalidKeyException
	 * @throws java.security.SignatureException
	 * @throws java.security.NoSuchAlgorithmException
	 */
	public boolean verify(Certificate publicCert, byte[] sig, byte[] data) throws InvalidKeyException, SignatureException,
		NoSuchAlgorithmException {
		boolean result = false;
		try {
			/*Argument validation*/
			if (publicCert == null)
				throw new InvalidParameterException(stringDecoder.getMessage(Result.replace("", 71)));
			/*Argument validation*/
			if (sig == null)
				throw new InvalidParameterException(stringDecoder.getMessage(Result.replace("", 94)));
			/*Argument validation*/
			if (data == null)
				throw new InvalidParameterException(stringDecoder.getMessage(Result.replace("", 116)));
			/*Call verify with public key */
			result = verify(publicCert.getPublicKey(), sig, data);
		} catch (HPAsymmetricSignatureException e) {
		}
		return result;
	}

	/**
	 * Verifies signature for given key pair
	 *
	 * @param pair key pair whose public key is used
	 * @param sig signature
	 * @param data to verify
	 * @return is verification successful
	 * @throws Exception
	 */
	public boolean verify(KeyPair pair, byte[] sig, byte[] data) throws Exception {
		/*Argument validation*/
		if (pair == null)
			throw new InvalidParameterException(stringDecoder.getMessage(Result.replace("", 96)));
		/*Argument validation*/
		if (sig == null)
			throw new InvalidParameterException(stringDecoder.getMessage(Result.replace("", 66)));
		/*Argument validation*/
		if (data == null)
			throw new InvalidParameterException(stringDecoder.getMessage(Result.replace("", 97)));
		return verify(pair.getPublic(), sig, data);
	}

	/**
	 * Verifies signature for given public key
	 *
	 * @param pblk key
	 * @param sig signature
	 * @param data to verify
	 * @return is verification succesful
	 * @throws java.security.InvalidKeyException
	 * @throws java.security.SignatureException
	 * @throws java.security.NoSuchAlgorithmException
	 */
	public boolean verify(PublicKey pblk, byte[] sig, byte[] data) throws InvalidKeyException, SignatureException,
		NoSuchAlgorithmException {
		boolean ok = false;
		try {
			final Signature eng = SignatureFactory.getSignature();
			eng.initVerify(pblk);
			eng.update(data);
			ok = eng.verify(sig, 0, sig.length);

		} catch (HPAsymmetricSignatureException e) {

		}
		return ok;
	}
}
