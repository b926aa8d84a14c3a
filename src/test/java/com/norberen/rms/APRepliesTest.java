/*
 * Drives the daemon request helpers against a one-connection loopback server that records the
 * request line and answers with a scripted reply. Each call to reply opens a new server on a free
 * port and repoints the autopass.host and autopass.port system properties at it, so it has to come
 * right before the call it answers. Requests go into a copy-on-write list because the server
 * threads add to it while the test thread reads it.
 */
package com.norberen.rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norberen.rms.exception.LicenseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** The program's requests to the licence daemon and its reading of good, failure and empty replies. */
class APRepliesTest {

    /**
     * Reused by every test; install turns it into the message 7011:no product, the code, a colon
     * and the message.
     */
    private static final String FAILURE = "{\"Status\":\"Failure\",\"Error code\":7011,\"Error message\":\"no product\"}";

    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** Lets the next request to the daemon get this reply line. */
    private void reply(String line) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection served.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("autopass.host", "localhost");
        System.setProperty("autopass.port", String.valueOf(server.getLocalPort()));
        Thread thread = new Thread(() -> {
            // Naming the server in try-with-resources closes the listening socket after the one
            // accepted connection, so each reply answers exactly one request.
            try (server; Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Only the first line is kept, which is the JSON request the helper sent.
                requests.add(in.readLine());
                new PrintWriter(socket.getOutputStream(), true).println(line);
                // Shutting down output after the reply lets the client read to the end of the
                // stream; the client's later lines are then read until it closes its side.
                socket.shutdownOutput();
                while (in.readLine() != null) {
                    // the "exit" line
                }
            } catch (IOException e) {
                // An I/O failure lands in the same list, so it shows in the assertions as an
                // unexpected request string.
                requests.add(e.toString());
            }
        });
        // A daemon thread cannot keep the JVM alive if no connection ever arrives.
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    void installSendsTheAbsolutePathAndFailsOnAFailureAFailedLicenceOrAnEmptyReply() throws Exception {
        reply("{\"Status\":\"Success\",\"Error code\":0,\"Installed count\":1,\"Failed count\":0}");
        // The relative path with a .. segment is expected to arrive normalised and absolute,
        // resolved against the working directory.
        Utility.InstallLicenseFromFile("sub/../licence.xml");
        assertEquals("{\"action\":\"addLicenseFromFile\",\"licenseFilePath\":\""
                + Paths.get("licence.xml").toAbsolutePath() + "\"}", requests.get(0));

        reply(FAILURE);
        assertEquals("7011:no product",
                assertThrows(LicenseException.class, () -> Utility.InstallLicenseFromFile("a.xml")).getMessage());
        // A Success status with a failed licence still fails the install, and the message is the
        // failed entry's message alone, without its code.
        reply("{\"Status\":\"Success\",\"Installed count\":0,\"Failed count\":1,"
                + "\"Failed details\":[{\"License Id\":\"k\",\"Error code\":5,\"Error message\":\"bad key\"}]}");
        assertEquals("bad key",
                assertThrows(LicenseException.class, () -> Utility.InstallLicenseFromFile("a.xml")).getMessage());
        // An empty reply line gives the message Bad response.
        reply("");
        assertEquals("Bad response",
                assertThrows(LicenseException.class, () -> Utility.InstallLicenseFromFile("a.xml")).getMessage());
    }

    @Test
    void removeSendsTheIdsAndReadsTheRemovedOrTheFailure() throws Exception {
        reply("{\"Status\":\"Success\",\"Product\":\"P\",\"License Count\":1,"
                + "\"Licenses\":[{\"Name\":\"Runtime\",\"Id\":\"id-1\"}],\"Failed count\":1}");
        // The argument is already a quoted, comma separated list, and it appears as is inside the
        // JSON array.
        APRemoveLicenses removed = APRemoveLicenses.CreateInstance("\"id-1\",\"id-2\"");
        assertEquals("{\"action\":\"removeLicense\",\"licenseIdList\":[\"id-1\",\"id-2\"]}", requests.get(0));
        assertEquals(1, removed.LicenseCount);
        assertEquals("id-1", removed.licenseDetails.get(0).Id);
        assertEquals(1, removed.FailedCount);

        // A failure reply still gives a removal object holding the status and code, whereas an
        // empty reply gives null.
        reply(FAILURE);
        removed = APRemoveLicenses.CreateInstance("\"id-1\"");
        assertEquals("Failure", removed.Status);
        assertEquals(7011, removed.ErrorCode);
        reply("");
        assertNull(APRemoveLicenses.CreateInstance("\"id-1\""));
    }

    @Test
    void reportReadsLicencesWithTheirFirstCustomAttributesAndNothingFromAFailureOrAnEmptyReply() throws Exception {
        reply("{\"Status\":\"Success\",\"Product\":\"P\",\"License Count\":1,\"Licenses\":[{\"Name\":\"Runtime\","
                + "\"Id\":\"id-1\",\"Start Date\":1606003200,\"Expiry Date\":\"900703\",\"Capacity\":15,"
                + "\"isSubscription\":\"true\",\"Custom Attributes\":[{\"Serial Number\":[\"600\",\"601\"],"
                + "\"License Group\":[\"Visual COBOL\"],\"Grace Period\":[\"10\"]},{\"Serial Number\":[\"700\"]}]}]}");
        // Even with a null argument, the request asks for expired licences too.
        APLicenseReport report = APLicenseReport.CreateInstance(null);
        assertEquals("{\"action\":\"reportlicense\",\"reportExpiredLicense\":\"true\"}", requests.get(0));
        APLicenseReport.APLicense licence = report.Licenses[0];
        assertEquals(1, report.LicenseCount);
        // Only the first object of Custom Attributes is read, and only the first value of each
        // attribute, so the serial number is 600, not 601 or the second object's 700.
        assertEquals("600", licence.SerialNumber);
        assertEquals("Visual COBOL", licence.LicenseGroup);
        // The attributes carry no licence type, and the type is then Unknown.
        assertEquals("Unknown", licence.LicenseType);
        assertEquals(10, licence.GracePeriod);
        assertTrue(licence.Subscription);
        assertEquals(APLicenseReport.NOEXPIRY(), licence.ExpiryDate);
        assertEquals(15, licence.Capacity);

        // Unlike removal, a report gives null both for a failure reply and for an empty reply.
        reply(FAILURE);
        assertNull(APLicenseReport.CreateInstance(null));
        reply("");
        assertNull(APLicenseReport.CreateInstance(null));
    }
}
