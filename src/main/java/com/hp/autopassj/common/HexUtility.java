package com.hp.autopassj.common;

/**
 * Conversions between byte arrays and their hexadecimal text, two digits a byte.
 */
public final class HexUtility {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtility() {
    }

    /**
     * @param bytes the bytes to convert
     * @return the bytes as lower-case hexadecimal digits, two for each byte
     */
    public static String byteArrayToHexStr(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return hex.toString();
    }

    /**
     * @param hex hexadecimal digits, two for each byte, in either case
     * @return the bytes
     * @throws IllegalArgumentException if the text has an odd length or a character that is not a hex digit
     */
    public static byte[] hexStrTobyteArray(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
