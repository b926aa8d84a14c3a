/*
 * Declares an unchecked exception whose only constructor takes no message or cause.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$Constraints$LocationList$Exception extends java.lang.RuntimeException {
}
