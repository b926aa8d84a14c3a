package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * CRC16 is the checksum that OvKey4Crypto checks every plain licence key against.
 */
class CRC16Test {

    @Test
    void computesCcittChecksumByArrayOrByteAndResets() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        // One update covers all nine ASCII digits.
        CRC16 byArray = new CRC16();
        byArray.update(data, 0, data.length);
        // OvKey4Crypto.calcChecksum reads the value as an unsigned 16-bit number
        assertEquals(0x29B1, (char) (int) byArray.getValue());

        CRC16 byByte = new CRC16();
        for (byte b : data) {
            byByte.update(b);
        }
        // Feeding the bytes one at a time gives the same value as one array update.
        assertEquals(byArray.getValue(), byByte.getValue());

        // Reset returns the value to the initial 0xFFFF.
        byByte.reset();
        assertEquals(0xFFFF, (char) (int) byByte.getValue());
    }
}
