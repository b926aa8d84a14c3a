/*
 * Unchecked marker exception; the SecretKeyCacheManager lookups catch it and return null.
 */
package com.hp.autopassj.services.crypto;

public class SecretKeyCacheManagerException extends RuntimeException {
}
