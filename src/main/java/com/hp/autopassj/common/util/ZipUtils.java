package com.hp.autopassj.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of byte arrays, as the messages of the licence server protocol use it.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * @param data the bytes to compress
     * @return the bytes in GZIP format
     * @throws IOException if compressing fails
     */
    public static byte[] gZip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream writes its trailer, so toByteArray must come after the try block
        // or the output is cut short.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    /**
     * @param data bytes in GZIP format
     * @return the uncompressed bytes
     * @throws IOException if the data is not in GZIP format
     */
    public static byte[] gUnzip(byte[] data) throws IOException {
        // Empty or truncated input fails with an IOException, an EOFException when the header is
        // missing. readAllBytes needs Java 9 or later.
        try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return zip.readAllBytes();
        }
    }
}
