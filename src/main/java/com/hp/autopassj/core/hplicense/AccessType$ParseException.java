/*
 * Declares an unchecked exception carrying no message or cause of its own.
 */
package com.hp.autopassj.core.hplicense;

public class AccessType$ParseException extends java.lang.RuntimeException {
}
