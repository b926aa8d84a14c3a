/*
 * Declares an unchecked exception; instances cannot be given a message directly.
 */
package com.hp.autopassj.core.hplicense;

public class ApLockType$ParseException extends java.lang.RuntimeException {
}
