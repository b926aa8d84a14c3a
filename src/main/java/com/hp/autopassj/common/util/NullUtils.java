package com.hp.autopassj.common.util;

/**
 * Static null checks of the library. They are those of CryptoNullUtils, which this class inherits.
 */
public class NullUtils extends CryptoNullUtils {
}
