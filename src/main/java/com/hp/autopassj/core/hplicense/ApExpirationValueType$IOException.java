/*
 * Declares a RuntimeException subtype whose only constructor takes no arguments.
 */
package com.hp.autopassj.core.hplicense;

public class ApExpirationValueType$IOException extends java.lang.RuntimeException {
}
