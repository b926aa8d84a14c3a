/*
 * Runs the menu items and options of CesAdminTool in separate JVMs, typing the menu choices as
 * input lines and matching the printed text against the program's own resource bundles, so the
 * tests follow any rewording in those bundles. Each test writes its ini into its own temporary
 * folder with autopasshost left empty, so no daemon is asked and only the native library on the
 * library path answers.
 */
package com.norberen.rms;

import static com.norberen.rms.ProgramRun.ERRORS;
import static com.norberen.rms.ProgramRun.TEXT;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program's jobs, each run through CesAdminTool.main on the stand-in native library. */
class CesAdminToolTest {

    @TempDir
    Path dir;

    /** The shipped ces.ini with no licence daemon configured: these jobs reach only the native stand-in. */
    private Path ini(String... settings) throws IOException {
        // The empty autopasshost is added last; ProgramRun.ini lets later settings for a key
        // replace earlier ones, so it wins over any autopasshost a caller passes.
        String[] all = Arrays.copyOf(settings, settings.length + 1);
        all[settings.length] = "autopasshost=";
        return ProgramRun.ini(dir, all);
    }

    private static String error(String key, Object... args) {
        // MessageFormat fills the bundle pattern's placeholders from args, the way the expected
        // error lines are built, such as FILE_NOT_FOUND with the missing path.
        return MessageFormat.format(ERRORS.getString(key), args);
    }

    @Test
    void menuShowsItsEightItemsAndExits() throws Exception {
        // Input 99 leaves the menu at once; the output must still list all eight titles and the
        // exit acknowledgement.
        String out = ProgramRun.run(ini(), "99\n");
        for (String item : new String[] {"TITLE_AUTHORIZE", "TITLE_STATUS", "TITLE_CONFIG", "TITLE_INSTALL",
                "TITLE_REVOKE", "TITLE_MACHINEID", "TITLE_COMMUTER", "TITLE_DETAILS"}) {
            assertTrue(out.contains(TEXT.getString(item)), item);
        }
        assertTrue(out.contains(TEXT.getString("ACK_EXIT")));
    }

    @Test
    void statusListAndDetailsFindNoLicences() throws Exception {
        Path ini = ini();
        // Trimmed so that only the words have to match, not the bundle text's leading or trailing
        // whitespace.
        assertTrue(ProgramRun.run(ini, "", "-list").contains(TEXT.getString("NO_LICENSES_FOUND").trim()));
        // Menu choice 2 gives the status and choice 8 the details; an empty line follows each
        // choice before 99 leaves.
        assertTrue(ProgramRun.run(ini, "2\n\n99\n").contains(TEXT.getString("NO_LICENSES_FOUND").trim()));
        assertTrue(ProgramRun.run(ini, "8\n\n99\n").contains(TEXT.getString("NO_DETAILS_LICENSES_FOUND")));
    }

    @Test
    void configureChangesTheServerInTheIniFile() throws Exception {
        Path ini = ini();
        // Choice 3 opens the configuration submenu, item 1 there takes the new server name, and
        // two 99s leave the submenu and then the main menu.
        String out = ProgramRun.run(ini, "3\n\n1\nlicence-host\n99\n99\n");
        assertTrue(Files.readString(ini).contains("lshost=licence-host"), out);
        assertTrue(out.contains("licence-host"));
    }

    @Test
    void setWritesTheIniFileAndChecksItsArguments() throws Exception {
        Path ini = ini("lshost=");
        // -set takes a key and a value; with only the key the program prints Missing arguments,
        // and an unknown option is echoed back in the error.
        ProgramRun.run(ini, "", "-set", "lshost", "localhost");
        assertTrue(Files.readString(ini).contains("lshost=localhost"));
        assertTrue(ProgramRun.run(ini, "", "-set", "lshost").startsWith("Missing arguments"));
        assertTrue(ProgramRun.run(ini, "", "-nothing").startsWith("Unknown option -nothing"));
    }

    @Test
    void machineIdPrintsThisMachinesLockCodes() throws Exception {
        String out = ProgramRun.run(ini(), "6\n\n99\n");
        // Two lock codes prefixed 8-, the first in lower-case hex and the second in upper-case hex
        // with dashes; (?s) lets .* run across line breaks.
        assertTrue(out.matches("(?s).*8-[0-9a-f]+.*8-[0-9A-F-]+.*"), out);
    }

    @Test
    void installWritesStandaloneLinesAndTheStandInRefusesNetworkOnes() throws Exception {
        Path ini = ini();
        // The lservrc file that ini() names as lsfile is created empty before the install writes
        // to it.
        Files.createFile(dir.resolve("lservrc"));
        Path licences = Files.write(dir.resolve("licences.txt"),
                "STANDALONE feature-a 1.0\nNETWORK feature-b 1.0\n".getBytes());
        // The standalone line lands in lservrc, while the network line brings INSTALL_FAIL; its
        // pattern is filled with an empty argument and trimmed so only the fixed text is matched,
        // and a later list still finds no licences.
        String out = ProgramRun.run(ini, "", "-install", licences.toString());
        assertTrue(Files.readString(dir.resolve("lservrc")).contains("STANDALONE feature-a 1.0"));
        assertTrue(out.contains(error("INSTALL_FAIL", "").trim()), out);
        assertTrue(ProgramRun.run(ini, "", "-list").contains(TEXT.getString("NO_LICENSES_FOUND").trim()));
        // A file that does not exist is named in the output, and an empty path aborts the install.
        String missing = ProgramRun.run(ini, "4\n" + dir.resolve("none.txt") + "\n\n99\n");
        assertTrue(missing.contains(dir.resolve("none.txt").toString()), missing);
        assertTrue(ProgramRun.run(ini, "4\n\n99\n").contains(TEXT.getString("ABORTED")));
    }

    @Test
    void revokeAndCommuterFindNothing() throws Exception {
        Path ini = ini();
        assertTrue(ProgramRun.run(ini, "5\n\n99\n").contains(ERRORS.getString("REVOKE_NO_PRODUCTS")));
        // Choice 7 opens the commuter submenu, where items 1, 2 and 3 each report that no products
        // were found.
        String commuter = ProgramRun.run(ini, "7\n1\n\n2\n\n3\n\n99\n99\n");
        for (String key : new String[] {"COMMUTE_NO_PRODUCTS", "RETURN_NO_PRODUCTS", "SHOWCOMMUTE_NO_PRODUCTS"}) {
            assertTrue(commuter.contains(ERRORS.getString(key)), key + commuter);
        }
    }

    @Test
    void iniErrorsAreReportedAtStart() throws Exception {
        // An ini path that does not exist is reported through FILE_NOT_FOUND with that path, and
        // an empty lsfile gives LICSTORAGE_NOT_SET.
        String missing = ProgramRun.run(dir.resolve("absent.ini"), "99\n");
        assertTrue(missing.contains(error("FILE_NOT_FOUND", dir.resolve("absent.ini"))), missing);
        Path noStore = ini("lsfile=");
        assertTrue(ProgramRun.run(noStore, "99\n").contains(ERRORS.getString("LICSTORAGE_NOT_SET")));
    }
}
