package com.hp.autopassj.services.crypto;

import java.util.zip.Checksum;

/**
 * CRC16 checksum (polynomial 0x1021, initial value 0xFFFF).
 */
public class CRC16 implements Checksum {
    private static final short[] crcTable = new short[256];

    static {
        short crcPolynomial = 0x1021;
        /**
         *  256 16-bit values that are necessary for the successive two-byte block transformation
         */
        for (int b = 0; b < 256; b++) {
            int value = b << 8;
            for (int i = 8; i > 0; --i)
                if ((value & 0x8000) != 0) {
                    value = (value << 1) ^ crcPolynomial;
                } else {
                    value = (value << 1);
                }
            crcTable[b] = (short) value;
        }
    }

    private short crc = (short) 0xFFFF;

    /**
     * Updates the current checksum with the specified array of bytes.
     */
    @Override
    public void update(final byte[] b, final int off, final int len) {
        try {
            int offset;
            for (offset = off; offset < len; offset++) {
                crc = (short) ((crc << 8) ^ crcTable[(b[offset] ^ (crc >>> 8)) & 0x00ff]);
            }

        } catch (CRC16Exception e) {
        }
    }

    /**
     * Updates the current checksum with the specified byte.
     */
    @Override
    public void update(final int b) {
        try {
            final byte[] buf = new byte[1];
            buf[0] = (byte) (b & 0x00ff);
            update(buf, 0, 1);

        } catch (CRC16Exception e) {
        }
    }

    /**
     * Returns the current checksum value.
     */
    @Override
    public long getValue() {
        long rc = 0;
        try {
            rc = crc;

        } catch (CRC16Exception e) {
        }
        return rc;
    }

    /**
     * Resets the checksum to its initial value.
     */
    @Override
    public void reset() {
        try {
            crc = (short) 0xFFFF;

        } catch (CRC16Exception e) {
        }
    }
}
