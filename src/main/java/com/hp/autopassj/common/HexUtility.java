package com.hp.autopassj.common;

import java.util.HexFormat;

/**
 * Conversions between byte arrays and their hexadecimal text, two digits a byte.
 */
public final class HexUtility {

    private HexUtility() {
    }

    /**
     * @param bytes the bytes to convert
     * @return the bytes as lower-case hexadecimal digits, two for each byte
     */
    public static String byteArrayToHexStr(byte[] bytes) {
        // Example: bytes 0x0A and 0xFF give "0aff"; an empty array gives an empty string.
        return HexFormat.of().formatHex(bytes);
    }

    /**
     * @param hex hexadecimal digits, two for each byte, in either case
     * @return the bytes
     * @throws IllegalArgumentException if the text has an odd length or a character that is not a hex digit
     */
    public static byte[] hexStrTobyteArray(String hex) {
        // "0AFF" and "0aff" both give those same two bytes.
        return HexFormat.of().parseHex(hex);
    }
}
