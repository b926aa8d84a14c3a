/*
 * Unchecked exception with no members; each marshaller getter catches it and returns null instead.
 */
package com.hp.autopassj.services.crypto;

public class MarshallerFactory$NullPointerException extends RuntimeException {
}
