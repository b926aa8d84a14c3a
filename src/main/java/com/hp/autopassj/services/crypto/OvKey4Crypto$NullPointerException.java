/*
 * Unchecked exception that adds nothing to RuntimeException.
 */
package com.hp.autopassj.services.crypto;

public class OvKey4Crypto$NullPointerException extends RuntimeException {
}
