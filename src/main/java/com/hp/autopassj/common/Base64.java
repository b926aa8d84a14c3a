package com.hp.autopassj.common;

/**
 * Base64 conversions of byte arrays, done by java.util.Base64. Decoding uses the MIME decoder, so
 * line breaks inside an encoded value (as in licence signatures) are skipped.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes the bytes as a Base64 string.
     *
     * @param bytes the bytes to encode
     * @return the Base64 text
     */
    public static String byteArrayToBase64(byte[] bytes) {
        // The basic encoder inserts no line breaks, so the result is a single line.
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Decodes a Base64 string.
     *
     * @param text the Base64 text
     * @return the decoded bytes
     * @throws IllegalArgumentException if the text is not valid Base64
     */
    public static byte[] base64ToByteArray(String text) {
        // The MIME decoder also skips any other character outside the Base64 alphabet instead of
        // rejecting it.
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
