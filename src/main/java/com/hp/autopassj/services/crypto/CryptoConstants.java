/*
 * Holds two public static final int arrays, each declared with no elements.
 */
package com.hp.autopassj.services.crypto;

public final class CryptoConstants {
	public final static int[] OVFIRST_OFFSET = {
	};
	public final static int[] OVSECOND_OFFSET = {
	};
}
