/*
 * Unchecked, message-less exception; the license crypto code catches it to return null or stop
 * processing.
 */
package com.hp.autopassj.services.crypto;

public class LicenseDataException extends RuntimeException
{
}
