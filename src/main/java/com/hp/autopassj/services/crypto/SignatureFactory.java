/*
 * Hands each thread its own java.security.Signature, built lazily through a ThreadLocal the first
 * time that thread calls getSignature. Creation asks SecurityProvider for a provider and, when
 * none is returned, looks the algorithm up among the platform's installed providers. A
 * NoSuchAlgorithmException there is logged as a warning and kept in the static initError, which
 * getSignature then rethrows.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import unnamed.MessageCatalog;
import unnamed.MessageCatalogFactory;

public class SignatureFactory {
	private static final String className = SignatureFactory.class.getName();
	private static Provider provider = null;
	private static final CryptoLogger logger = CryptoLogger.getLogger(className);
	private static final MessageCatalog messages =
		MessageCatalogFactory.create(SignatureFactory.class.getPackage());

	/**
	 * This is the handle to the localized Signature objects; one per thread.
	 */
	private static ThreadLocal<Signature> signatureHolder = new ThreadLocal<Signature>(){
		@Override
		public Signature initialValue() {
			Signature result = null;

			try {
				// Grab the security provider.
				provider = SecurityProvider.getProvider();

				if (provider != null) {
					result = Signature.getInstance(Result.replace("", 10), provider);
				} else {
					// Use the default security provider
					result = Signature.getInstance(Result.replace("", 83));
				}
			} catch (NoSuchAlgorithmException ex) {
				// Since we can't do much at this point, simply log the error as a warning.
				logger.warn(messages.getMessage(Result.replace("", 24)), ex.getMessage());

				// Shared by all threads: once any thread fails here, every later getSignature call
				// throws, even on a thread whose Signature was built.
				initError = ex;
			}

			if (result != null) {
				logger.debug(
						messages.getMessage(Result.replace("", 1)),
						messages.getMessage(Result.replace("", 50), result.getProvider().getName())
				);
			}

			return result;
		};
	};


	private static NoSuchAlgorithmException initError = null;

	public static Signature getSignature() throws NoSuchAlgorithmException{
		Signature signature = null;
		try{
			// ThreadLocal stores whatever initialValue returns, null included, so a failed
			// creation is not retried on this thread.
			signature = signatureHolder.get();

			if (initError != null) {
				throw initError;
			}

			return signature;
		} catch (SignatureFactoryException ex) {
			return null;
		}
	}
}
