/*
 * Declares an unchecked exception that adds nothing to RuntimeException's inherited behaviour.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$AttributeList$IOException extends java.lang.RuntimeException {
}
