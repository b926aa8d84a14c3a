/*
 * Declares an unchecked exception with an empty body and default constructor.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$AttributeList$Attribute$IOException extends java.lang.RuntimeException {
}
