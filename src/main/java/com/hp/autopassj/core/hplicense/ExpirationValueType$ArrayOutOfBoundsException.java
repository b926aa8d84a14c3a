/*
 * Declares an unchecked exception with no fields and only a default constructor.
 */
package com.hp.autopassj.core.hplicense;

public class ExpirationValueType$ArrayOutOfBoundsException extends java.lang.RuntimeException {
}
