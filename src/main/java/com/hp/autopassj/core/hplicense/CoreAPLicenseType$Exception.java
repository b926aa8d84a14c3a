/*
 * Declares an unchecked exception; its body is empty, so it carries no data.
 */
package com.hp.autopassj.core.hplicense;

public class CoreAPLicenseType$Exception extends java.lang.RuntimeException {
}
