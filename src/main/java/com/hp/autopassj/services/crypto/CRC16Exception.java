/*
 * Unchecked exception with no members beyond RuntimeException.
 */
package com.hp.autopassj.services.crypto;

public class CRC16Exception extends RuntimeException {
}
