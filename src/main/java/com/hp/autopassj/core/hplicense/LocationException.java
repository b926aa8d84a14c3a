/*
 * Unchecked exception with no members; it adds only its type.
 */
package com.hp.autopassj.core.hplicense;

public class LocationException extends RuntimeException {

}
