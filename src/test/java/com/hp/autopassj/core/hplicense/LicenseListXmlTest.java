/*
 * Reads a licence list holding one licence of each form through the JAXB unmarshaller from
 * UnMarshallerFactory. It then writes the list back with XmlUtil and reads it again. Entries come
 * back as one mixed list of objects in document order, each an instance of the JAXB class of its
 * element, so callers tell them apart by type. Typed attributes such as expiration type, lock type
 * and renewal unit map to enum constants, with defaults when the attribute is absent.
 */
package com.hp.autopassj.core.hplicense;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.autopassj.services.crypto.UnMarshallerFactory;
import com.hp.autopassj.xml.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A licence file is a LicenseList of HPLicense, APLicense and RawLicense entries, read and written
 * through the JAXB classes of core.hplicense.
 */
class LicenseListXmlTest {

    /**
     * The list has three entries. The HPLicense has fully qualified type names on its expiration
     * and locks and a renewal period without a unit. The APLicense has an untyped expiration and a
     * short lock type. The RawLicense has text with spaces and a quoted note.
     */
    private static final String LICENSE_LIST = "<LicenseList>"
            + "<HPLicense><licenseVersion>1.0</licenseVersion><licenseID>4ef6a9ee</licenseID>"
            + "<keyID>b75f~f211</keyID><productInfo>info</productInfo><ltu>1</ltu>"
            + "<creation>02/12/2014T18:22:13+0530</creation><activation>02/12/2014T18:22:13+0530</activation>"
            + "<expiration type=\"com.hp.license.expirationValueType.durationDays\">30</expiration>"
            + "<capacity uom=\"units\">1</capacity><validity>permanent</validity>"
            + "<origin><system>APSC</system><user>HPCLTP</user></origin>"
            + "<constraints><lockList><lock type=\"com.hp.license.lockType.ipAddress\">*.*.*.*</lock>"
            + "<lock type=\"com.hp.license.lockType.deviceID\">any</lock></lockList></constraints>"
            + "<subscriptionRenewalPeriod>7</subscriptionRenewalPeriod>"
            + "<description>Clock</description><signature>c2ln</signature></HPLicense>"
            + "<APLicense><licenseVersion>2.0</licenseVersion><licenseID>ap-1</licenseID><productInfo>p</productInfo>"
            + "<ltu>1</ltu><creation>c</creation><activation>a</activation><expiration>01/01/2030</expiration>"
            + "<capacity>5</capacity><validity>temporary</validity><origin><system>s</system><user>u</user></origin>"
            + "<constraints><lockList><lock type=\"macAddress\">00:11</lock></lockList></constraints>"
            + "<signature>c2ln</signature></APLicense>"
            + "<RawLicense type=\"OvKey4\">ABCD EFGH \"note\"</RawLicense>"
            + "</LicenseList>";

    @Test
    void readsEachLicenseFormWithItsTypedAttributes() throws Exception {
        // The cast is needed because JAXB's unmarshal returns Object.
        LicenseList list = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller()
                .unmarshal(new StringReader(LICENSE_LIST));
        // The single list holds all three forms in order, so indexes 0, 1 and 2 are the HPLicense,
        // APLicense and RawLicense.
        List<Object> licenses = list.getAPLicenseOrHPLicenseOrRawLicense();
        assertEquals(3, licenses.size());

        // assertInstanceOf checks the type and returns the entry already cast to it.
        HPLicenseType hp = assertInstanceOf(HPLicenseType.class, licenses.get(0));
        // The text of the type attribute maps to an enum constant, and the two lock types map the
        // same way within LockType.
        assertEquals(ExpirationValueType.COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_DAYS, hp.getExpiration().getType());
        assertEquals(LockType.COM_HP_LICENSE_LOCK_TYPE_IP_ADDRESS, hp.getConstraints().getLockList().getLock().get(0).getType());
        assertEquals(LockType.COM_HP_LICENSE_LOCK_TYPE_DEVICE_ID, hp.getConstraints().getLockList().getLock().get(1).getType());
        // a renewal period without unit is counted in days
        assertEquals(SubscriptionRenewalPeriodUnitType.COM_HP_LICENSE_SUBSCRIPTION_RENEWAL_PERIOD_UNIT_TYPE_DAYS,
                hp.getSubscriptionRenewalPeriod().getUnit());
        // Validity is kept as text and matched to the enum through fromValue.
        assertEquals(ValidityType.PERMANENT, ValidityType.fromValue(hp.getValidity().getValue()));

        APLicenseType ap = assertInstanceOf(APLicenseType.class, licenses.get(1));
        // an expiration without type is a date
        assertEquals(ApExpirationValueType.DATE, ap.getExpiration().getType());
        // The APLicense has a lock enum of its own, in which the short name maps to MAC_ADDRESS.
        assertEquals(ApLockType.MAC_ADDRESS, ap.getConstraints().getLockList().getLock().get(0).getType());
        assertEquals(ValidityType.TEMPORARY, ValidityType.fromValue(ap.getValidity().getValue()));

        RawLicenseType raw = assertInstanceOf(RawLicenseType.class, licenses.get(2));
        // The type attribute of a raw licence stays a plain string.
        assertEquals("OvKey4", raw.getType());
        // fromValue throws for text that matches no constant.
        assertThrows(IllegalArgumentException.class, () -> ValidityType.fromValue("forever"));
    }

    @Test
    void writesTheListBackInAFormThatReadsTheSame() throws Exception {
        LicenseList list = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller()
                .unmarshal(new StringReader(LICENSE_LIST));
        StringWriter written = new StringWriter();
        // XmlUtil writes the whole list into the writer. The XML is read back below through
        // XmlUtil with the class, not through the factory's unmarshaller.
        XmlUtil.objectToXml(list, written);
        String xml = written.toString();

        LicenseList again = (LicenseList) XmlUtil.xmlToObject(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), LicenseList.class);
        HPLicenseType hp = (HPLicenseType) again.getAPLicenseOrHPLicenseOrRawLicense().get(0);
        // The key ID with its tilde and the enum attributes come through the write and second read
        // unchanged.
        assertEquals("b75f~f211", hp.getKeyID());
        assertEquals(ExpirationValueType.COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_DAYS, hp.getExpiration().getType());
        assertEquals(ApLockType.MAC_ADDRESS, ((APLicenseType) again.getAPLicenseOrHPLicenseOrRawLicense().get(1))
                .getConstraints().getLockList().getLock().get(0).getType());
        // The raw text keeps its spaces and quotes.
        assertEquals("ABCD EFGH \"note\"", ((RawLicenseType) again.getAPLicenseOrHPLicenseOrRawLicense().get(2)).getValue());
        // The written XML holds the full lock type name, so the enum is written as the attribute
        // text it was read from, not as the constant's Java name.
        assertEquals(true, xml.contains("type=\"com.hp.license.lockType.deviceID\""));
    }
}
