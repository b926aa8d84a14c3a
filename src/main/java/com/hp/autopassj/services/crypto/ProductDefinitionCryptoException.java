/*
 * Unchecked marker exception; ProductDefinitionCrypto's encrypt and decrypt catch it and return
 * null.
 */
package com.hp.autopassj.services.crypto;

public class ProductDefinitionCryptoException extends RuntimeException {
}
