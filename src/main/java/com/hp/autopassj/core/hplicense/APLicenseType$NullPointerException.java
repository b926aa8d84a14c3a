/*
 * Declares an unchecked exception with no members; only its implicit no-argument constructor
 * exists.
 */
package com.hp.autopassj.core.hplicense;

public class APLicenseType$NullPointerException extends java.lang.RuntimeException {
}
