/*
 * Unchecked exception with no members beyond RuntimeException.
 */
package com.hp.autopassj.services.crypto;

@SuppressWarnings("serial")
public class CryptoBaseException extends RuntimeException {
}
