/*
 * Declares a RuntimeException subtype; it is unchecked and holds no state.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$Constraints$ArrayOutOfBoundsException extends java.lang.RuntimeException {
}
