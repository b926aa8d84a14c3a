/*
 * Unchecked, memberless exception the calculator catches to return null or false.
 */
package com.hp.autopassj.services.crypto;

public class APLicenseAsymmetricSignatureCalculator$ArrayOutOfBoundsException extends RuntimeException {
	
}
