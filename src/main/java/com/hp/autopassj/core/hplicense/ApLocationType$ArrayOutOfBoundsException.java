/*
 * Declares an unchecked exception without fields, constructors or methods of its own.
 */
package com.hp.autopassj.core.hplicense;

public class ApLocationType$ArrayOutOfBoundsException extends java.lang.RuntimeException {
}
