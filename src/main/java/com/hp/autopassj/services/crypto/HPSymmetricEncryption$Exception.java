/*
 * Unchecked exception with no members, caught in the IV setup and in encrypt and decrypt, which
 * then return null.
 */
package com.hp.autopassj.services.crypto;

public class HPSymmetricEncryption$Exception extends RuntimeException {
}
