/*
 * Declares a RuntimeException subtype built only through its implicit no-argument constructor.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$Constraints$MachineTypeList$ParseException extends java.lang.RuntimeException {
}
