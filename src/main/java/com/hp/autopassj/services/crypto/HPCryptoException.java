package com.hp.autopassj.services.crypto;

/**
 * Unchecked exception with no members beyond RuntimeException.
 */
@SuppressWarnings("serial")
public class HPCryptoException extends RuntimeException {
}
