/*
 * Unchecked exception with no members, caught by the signature calculator to return null or false.
 */
package com.hp.autopassj.services.crypto;

public class CalculatorException extends RuntimeException {

}
