package com.hp.autopassj.common.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * <b>Usage:</b><br/>
 *
 * This class contains utility functions for byte array operations like
 * copy, read  stream and copy stream.
 *
 */

public class CryptoByteUtility {

    /**
     * This method copies the byte array.
     *
     * @param from
     * @param to
     * @param start
     */
    public static void copyByteArray(byte[] from, byte[] to, int start) {
        // Loop through the byte array and move element by element.
        for (int i = 0, j = start; i < from.length; i++, j++) {
            // No bounds check: the target needs room for from.length bytes starting at start, or
            // an ArrayIndexOutOfBoundsException is thrown after a partial copy.
            to[j] = from[i];
        }
    }

    /**
     * This method copies the byte array. It is the same as the 3 param version
     * of copyByteArray, but it supports a version of the method that copies
     * only a specific number of elements.
     *
     * @param from
     * @param length: Length of the source byte to be copied.
     * @param to
     * @param start
     */
    public static void copyByteArray(byte[] from, int length, byte[] to, int start) {
        // Loop through the byte array and move element by element.
        for (int i = 0, j = start; i < length; i++, j++) {
            // Copies the first length bytes of from; both arrays must be long enough, or an
            // exception is thrown part way through.
            to[j] = from[i];
        }
    }

    /**
     * This method copies the byte array. It copies a specific number of
     * elements starting at a given offset of the source.
     *
     * @param from
     * @param fromStart
     * @param length: Length of the source byte to be copied.
     * @param to
     * @param start
     */
    public static void copyByteArray(byte[] from, int fromStart, int length, byte[] to, int start) {
        // Loop through the byte array and move element by element.
        for (int i = fromStart, j = start; i < (fromStart + length); i++, j++) {
            // Reads from[fromStart] up to from[fromStart + length - 1]; with length zero or less
            // nothing is copied.
            to[j] = from[i];
        }
    }

    /**
     * This API reads the contents of the Input Stream into the given byte array, until the array
     * is full or the stream ends, and closes it.
     * @param is
     * @param bData
     * @throws IOException
     */
    public static void copyStream(InputStream is, byte[] bData) throws IOException{
        // Read from stream.
        is.readNBytes(bData, 0, bData.length);
        is.close();
    }

    /**
     * This API Reads the contents from Input Stream.
     * @param is
     * @throws IOException
     */    
    public static byte[] readStream(InputStream is) throws IOException{
        // Read from stream.
        // The stream is read until its end, so the array holds all remaining data.
        byte b[] = is.readAllBytes();
        // The stream is always closed on success, so callers must not reuse it; on a read error it
        // is left open.
        is.close();
        return b;
    }

}
