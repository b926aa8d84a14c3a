package com.hp.autopassj.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/**
 * A licence server's version is read from text ("10.5.0"), written back into the saved server list
 * by toString, and protocol versions are matched by equality of major and minor parts.
 */
class VersionTest {

    @Test
    void parsesComparesAndWritesBackVersions() {
        Version server = new Version("10.5.0");
        assertEquals("10", server.getMajorVersion());
        // The text is split at the first dot only: "10.5.0" gives major "10" and minor "5.0".
        assertEquals("5.0", server.getMinorVersion());
        assertEquals("10.5.0", server.toString());
        assertEquals(new Version("10.5.0"), new Version(server.toString()));

        Version protocol = new Version("1", "2");
        // The communication protocol version takes no part in equality or the hash, so this still
        // equals "1.2".
        protocol.setCommunicationProtocolVersion("3.0");
        assertEquals(new Version("1.2"), protocol);
        assertEquals(new Version("1.2").hashCode(), protocol.hashCode());
        assertNotEquals(new Version("1", "3"), protocol);

        // Text without a dot is written back unchanged, with no trailing dot.
        assertEquals("9", new Version("9").toString());
    }
}
