/*
 * Declares an unchecked exception; callers need not declare or catch it.
 */
package com.hp.autopassj.core.hplicense;

public class ApAccessType$Exception extends java.lang.RuntimeException {
}
