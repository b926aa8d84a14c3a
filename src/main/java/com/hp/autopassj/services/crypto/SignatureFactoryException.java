/*
 * Unchecked exception type that declares no members of its own.
 */
package com.hp.autopassj.services.crypto;

public class SignatureFactoryException extends RuntimeException {
}
