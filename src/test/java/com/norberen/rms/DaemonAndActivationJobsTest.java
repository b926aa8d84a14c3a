/*
 * Starts a licence daemon process and an activation server process from stubs/ once for the whole
 * class, each on a free port, and writes a ces.ini pointing at both. Every test shares these
 * processes and the daemon's log, so the tests that count replies first note how many are logged
 * and then check only the increase. The daemon's properties are copied into the temporary folder
 * with the ../../target/run/ prefix taken out of its paths.
 */
package com.norberen.rms;

import static com.norberen.rms.ProgramRun.ERRORS;
import static com.norberen.rms.ProgramRun.TEXT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that reach the activation server (Authorize) and the licence daemon (Install of *.xml,
 * Status, Details, -list, Revoke), run through CesAdminTool with the stand-ins of stubs/ on free ports.
 */
class DaemonAndActivationJobsTest {

    @TempDir
    static Path dir;
    private static Path ini;
    private static Path daemonLog;
    private static Process daemon;
    private static Process activation;

    @BeforeAll
    static void startStandIns() throws Exception {
        Path properties = Files.writeString(dir.resolve("autopassj.properties"),
                Files.readString(Paths.get("stubs/daemon/autopassj.properties")).replace("../../target/run/", ""));
        daemonLog = dir.resolve("daemon.log");
        // freePort only finds a port free at that moment, and standIn waits until the process
        // answers on it.
        int daemonPort = ProgramRun.freePort();
        daemon = ProgramRun.standIn(daemonLog, daemonPort, "stubs/daemon/LicenseDaemonStandIn.java", properties.toString());
        int activationPort = ProgramRun.freePort();
        activation = ProgramRun.standIn(dir.resolve("activation.log"), activationPort,
                "stubs/activation/ActivationServerStandIn.java");
        // Both the activation URL and the daemon port point at the local processes started above.
        ini = ProgramRun.ini(dir, "activateservername=http://localhost:" + activationPort + "/rms/activate.aspx",
                "autopassport=" + daemonPort);
    }

    @AfterAll
    static void stopStandIns() {
        // Ends both processes once every test has run.
        daemon.destroy();
        activation.destroy();
    }

    private static String error(String key, Object... args) {
        return MessageFormat.format(ERRORS.getString(key), args);
    }

    /** The daemon's replies to an action, in order, as its log shows them. */
    private static List<JsonObject> replies(String action) throws IOException {
        // Each log line holds the request, then " -> ", then the reply; lines whose request starts
        // with the given action are kept and the JSON after the arrow is parsed.
        return Files.readAllLines(daemonLog).stream()
                .filter(line -> line.startsWith("{\"action\":\"" + action + "\""))
                .map(line -> JsonParser.parseString(line.substring(line.indexOf(" -> ") + 4)).getAsJsonObject())
                .collect(Collectors.toList());
    }

    private static String failure(JsonObject reply) {
        // Asserts a failure and formats it as code, colon and message, the form the install error
        // is expected to show.
        assertEquals("Failure", reply.get("Status").getAsString());
        return reply.get("Error code").getAsInt() + ":" + reply.get("Error message").getAsString();
    }

    @Test
    void authorizeEndsInTheRefusalWithResolutionAndLockCodes() throws Exception {
        // AUTH_FAIL wraps REMOTE_REQUEST_ERROR filled with an empty detail, and the trailing \S
        // demands non-space text straight after, so some detail must follow.
        String refusal = Pattern.quote(error("AUTH_FAIL", error("REMOTE_REQUEST_ERROR", ""))) + "\\S";
        String out = ProgramRun.run(ini, "", "-authorize", "ABCDEFGHIJKLMNOP");
        assertTrue(Pattern.compile(refusal).matcher(out).find(), out);
        for (String key : new String[] {"AUTH_RESOLUTION1", "AUTH_RESOLUTION2", "AUTH_RESOLUTION3", "AUTH_RESOLUTION6"}) {
            assertTrue(out.contains(TEXT.getString(key)), key);
        }
        assertTrue(out.contains(MessageFormat.format(TEXT.getString("AUTH_RESOLUTION4"), "ABCDEFGHIJKLMNOP")));
        assertTrue(out.matches("(?s).*8-[0-9a-f]+.*8-[0-9A-F-]+.*"), out);

        // Choice 1 with the code short gets a second prompt, where the empty line cancels; choice
        // 1 is then tried again with a full code.
        String menu = ProgramRun.run(ini, "1\nshort\n\n1\nABCDEFGHIJKLMNOP\n\n99\n");
        String[] cancelled = menu.split(Pattern.quote(TEXT.getString("AUTH_ABORTED")), 2);
        // Before AUTH_ABORTED there must be exactly two code prompts, giving three pieces; limit
        // -1 keeps a trailing empty piece so a prompt at the very end still counts.
        assertEquals(3, cancelled[0].split(Pattern.quote(TEXT.getString("AUTH_CODE_PROMPT")), -1).length, menu);
        assertTrue(Pattern.compile(refusal).matcher(cancelled[1]).find(), menu);
    }

    @Test
    void installOfAnXmlFileShowsTheLibrarysErrorOrThatTheDaemonCannotBeContacted() throws Exception {
        Path file = Files.writeString(dir.resolve("licence.xml"), "<license/>");
        // The same XML file is installed once from the menu and once with -install; the daemon
        // logs two failure replies, and each run must show INSTALL_FAIL with the matching code and
        // message.
        String menu = ProgramRun.run(ini, "4\n" + file + "\n\n99\n");
        String command = ProgramRun.run(ini, "", "-install", file.toString());
        List<JsonObject> replies = replies("addLicenseFromFile");
        assertEquals(2, replies.size());
        assertTrue(menu.contains(error("INSTALL_FAIL", failure(replies.get(0)))), menu);
        assertTrue(command.contains(error("INSTALL_FAIL", failure(replies.get(1)))), command);

        // A separate ini whose daemon port has nothing listening brings the cannot-contact text.
        Path stopped = ProgramRun.ini(Files.createDirectories(dir.resolve("stopped")),
                "autopassport=" + ProgramRun.freePort());
        String down = ProgramRun.run(stopped, "", "-install", file.toString());
        assertTrue(down.contains(error("INSTALL_FAIL", "Cannot contact AutoPass daemon")), down);
    }

    @Test
    void statusDetailsAndListShowTheDaemonsReportOfNone() throws Exception {
        // Other tests may already have asked for reports, so the count before the runs is taken as
        // the base.
        int asked = replies("reportlicense").size();
        assertTrue(ProgramRun.run(ini, "", "-list").contains(TEXT.getString("NO_LICENSES_FOUND").trim()));
        assertTrue(ProgramRun.run(ini, "2\n\n99\n").contains(TEXT.getString("NO_LICENSES_FOUND").trim()));
        assertTrue(ProgramRun.run(ini, "8\n\n99\n").contains(TEXT.getString("NO_DETAILS_LICENSES_FOUND")));
        List<JsonObject> replies = replies("reportlicense");
        // Three more report requests, one each from -list, status and details, and every logged
        // reply must be a failure, which the program prints as no licences found.
        assertEquals(asked + 3, replies.size());
        replies.forEach(DaemonAndActivationJobsTest::failure);
    }

    @Test
    void revokeAsksTheDaemonsReportAndFindsNothing() throws Exception {
        int asked = replies("reportlicense").size();
        // Revoke asks the daemon for its report once and, finding no products, prints
        // REVOKE_NO_PRODUCTS.
        assertTrue(ProgramRun.run(ini, "5\n99\n").contains(ERRORS.getString("REVOKE_NO_PRODUCTS")));
        assertEquals(asked + 1, replies("reportlicense").size());
    }
}
