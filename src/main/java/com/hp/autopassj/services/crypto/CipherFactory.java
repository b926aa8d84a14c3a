/*
 * Gives each calling thread its own Cipher, built on that thread's first getCipher call through a
 * ThreadLocal, using the provider from SecurityProvider when it returns one and the default lookup
 * otherwise. Lookup failures are logged and kept in static fields, which getCipher rethrows on
 * every later call from any thread, since nothing shown clears them after startup. cleanUP drops
 * the current thread's cipher so its next getCipher builds a fresh one.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import unnamed.MessageCatalog;
import unnamed.MessageCatalogFactory;

public class CipherFactory {
	/**
	 * Looks up message texts
	 */
	private static final MessageCatalog stringDecoder;
	private static final Package pkg;
	private static final String className;
	private static final CryptoLogger logger;
	/**
	 * Thread local holder for Cipher object
	 */
	private static ThreadLocal<Cipher> cipherHolder;
	/**
	 * Exception which was thrown during Cipher initialization
	 */
	private static NoSuchAlgorithmException algorithmError;
	private static NoSuchPaddingException paddingError;
	/**
	 * Written by each thread's initialValue, so it holds the provider from whichever thread built
	 * a cipher last.
	 */
	private static Provider provider;

	static {
		pkg = CipherFactory.class.getPackage();
		className = CipherFactory.class.getName();
		provider = null;
		logger = CryptoLogger.getLogger(className);
		stringDecoder = MessageCatalogFactory.create(pkg);
		cipherHolder = new ThreadLocal<Cipher>() {
			@Override
			public Cipher initialValue() {
				Cipher c = null;
				try {
					provider = SecurityProvider.getProvider();
					if (provider != null)
						c = Cipher.getInstance(Result.replace("", 124), provider);
					else
						c = Cipher.getInstance(Result.replace("", 48));

				} catch (NoSuchAlgorithmException e) {
					// A failed lookup leaves c null, so nothing is logged at info level and null
					// stays cached as this thread's value.
					logger.warn(stringDecoder.getMessage(Result.replace("", 69)), e.getMessage());
					algorithmError = e;

				} catch (NoSuchPaddingException e) {
					logger.warn(stringDecoder.getMessage(Result.replace("", 17)), e.getMessage());
					paddingError = e;
				}
				if (c != null) {
					logger.info(stringDecoder.getMessage(Result.replace("", 82)),
							stringDecoder.getMessage(Result.replace("", 98), c.getProvider().getName()));
				}
				return c;
			}
		};
		// The ThreadLocal only runs initialValue on a thread's first get, so these resets happen
		// before any lookup can record an error.
		algorithmError = null;
		paddingError = null;
	}

	/**
	 * @return Cipher object that ready to use.
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws javax.crypto.NoSuchPaddingException
	 */
	public static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		Cipher result = null;
		try {
			// Error checks follow get so a failure recorded by this thread's first lookup is
			// thrown at once.
			result = cipherHolder.get();
			if (algorithmError != null) throw algorithmError;
			if (paddingError != null) throw paddingError;

		} catch (CipherFactoryException e) {
		}

		return result;
	}

	/**
	 * This method is used to delete thread local variables.
	 */
	public static void cleanUP() {
		// get runs initialValue if this thread has no value yet; remove is skipped when the stored
		// value is null.
		if (cipherHolder.get() != null) {
			cipherHolder.remove();
		}
	}
}
