/*
 * Checks the two uses of XMLParser. The static xmlParse binds one licence string to one JAXB type.
 * The instance methods load a list document and return the root's children as separate XML strings
 * that xmlParse can bind in turn. One RawLicense string serves as the sample in both tests.
 */
package com.hp.autopassj.common.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;

import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

/**
 * The licence stores try each licence string as APLicense, then HPLicense, then RawLicense, and the
 * installer splits a LicenseList into its licences; both rest on XMLParser.
 */
class XMLParserTest {

    private static final String RAW = "<RawLicense type=\"OvKey4\">ABCD</RawLicense>";

    @Test
    void parsesOnlyTheRequestedRootAndRefusesDocumentTypes() throws Exception {
        assertEquals("ABCD", XMLParser.xmlParse(RAW, RawLicenseType.class).getValue());
        // The same text bound to APLicenseType fails with JAXBException because its root is
        // RawLicense. That failure is what lets the stores move on to the next licence type.
        assertThrows(JAXBException.class, () -> XMLParser.xmlParse(RAW, APLicenseType.class));
        String external = "<?xml version=\"1.0\"?><!DOCTYPE RawLicense [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>"
                + "<RawLicense type=\"OvKey4\">&x;</RawLicense>";
        // A DOCTYPE declaring an entity is refused with the library's own exception, so the entity
        // reference in the body is never expanded.
        assertThrows(XXEDocTypeFoundException.class, () -> XMLParser.xmlParse(external, RawLicenseType.class));
    }

    @Test
    void splitsALicenseListIntoItsLicenses() throws Exception {
        XMLParser parser = new XMLParser();
        parser.loadXML("<LicenseList>" + RAW + "<RawLicense type=\"OvKey4\">EFGH</RawLicense></LicenseList>");
        assertTrue(parser.isRootName("LicenseList"));
        // Each child comes back as its own XML text; binding the second one gives EFGH.
        List<String> licenses = parser.getRootChildren();
        assertEquals(2, licenses.size());
        assertEquals("EFGH", XMLParser.xmlParse(licenses.get(1), RawLicenseType.class).getValue());
    }
}
