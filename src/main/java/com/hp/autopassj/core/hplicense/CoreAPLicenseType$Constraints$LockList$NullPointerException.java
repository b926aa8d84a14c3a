/*
 * Declares an unchecked exception with no members beyond those RuntimeException provides.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$Constraints$LockList$NullPointerException extends java.lang.RuntimeException {
}
