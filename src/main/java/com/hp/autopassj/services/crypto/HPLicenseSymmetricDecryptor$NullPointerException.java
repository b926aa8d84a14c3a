/*
 * Unchecked exception with no members; the decryptor's key setup and decrypt method catch it,
 * leaving a null key or result.
 */
package com.hp.autopassj.services.crypto;

public class HPLicenseSymmetricDecryptor$NullPointerException
        extends RuntimeException {
}
