package com.hp.autopassj.core.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.LicenseConstructException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading the licence file: a document type declaration is refused before the file reaches the XML
 * parser, and a <LicenseList> document that does not parse is refused instead of being read as key
 * lines. (Turning key lines into a LicenseList and writing the file go through
 * MarshallerFactory, which stops at a hidden string.)
 */
class LicenseTextDataSourceTest {

    /**
     * Each test gets its own directory, so files written here never meet another test's files.
     */
    @TempDir
    File dir;

    @Test
    void documentTypeDeclarationIsRefused() throws Exception {
        File file = new File(dir, "xxe.xml");
        // The declaration sits before a valid root element, so the 18000 can only come from the
        // declaration check and not from a parse error.
        Files.write(file.toPath(), "<!DOCTYPE LicenseList [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>\n<LicenseList/>"
                .getBytes(StandardCharsets.UTF_8));
        XXEDocTypeFoundException e = assertThrows(XXEDocTypeFoundException.class,
                () -> new LicenseTextDataSource(file.getPath(), Long.MAX_VALUE).getLicenses());
        assertEquals(18000, e.getAutopassJErrorDetails().getErrorCode());
    }

    @Test
    void brokenLicenseListIsNotReadAsKeyLines() throws Exception {
        File file = new File(dir, "lic.dat");
        // The closing tag is missing, so the document does not parse. The key-like text inside
        // must still not be taken as key lines.
        Files.write(file.toPath(), "<LicenseList><RawLicense type=\"OvKey4\">AAAA BBBB</RawLicense>"
                .getBytes(StandardCharsets.UTF_8));
        // The read's 8024 is passed on as a LicenseConstructException with the same code.
        LicenseConstructException e = assertThrows(LicenseConstructException.class,
                () -> new LicenseTextDataSource(file.getPath(), Long.MAX_VALUE).getLicenses());
        assertEquals(8024, e.getAutopassJErrorDetails().getErrorCode());
    }
}
