/*
 * Unchecked exception with no members, so callers need no throws clause.
 */
package com.hp.autopassj.services.crypto;

public class HPProductDefinitionCrypto$IOException extends RuntimeException {
}
