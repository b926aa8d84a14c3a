/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package com.hp.autopassj.services.crypto;

public class SecretKeyCryptoException extends RuntimeException {
}
