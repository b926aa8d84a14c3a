/*
 * Unchecked exception with only the default no-argument constructor and no message.
 */
package com.hp.autopassj.services.crypto;

public class BouncyCastleException extends RuntimeException
{
}
