/*
 * Unchecked exception caught by HPLicenseCrypto around decryption and static setup.
 */
package com.hp.autopassj.services.crypto;

public class HPLicenseCryptoException extends RuntimeException {
}
