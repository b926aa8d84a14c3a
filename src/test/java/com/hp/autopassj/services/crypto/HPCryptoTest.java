package com.hp.autopassj.services.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.exception.CryptoExceptionConstants;
import com.hp.autopassj.exception.crypto.CryptoException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Every licence the library takes in goes through HPCrypto: a licence whose signature cannot be
 * verified, or that names a certificate never added, gives no licence, crypto type 2 refuses keys
 * that are not XML licences, and a black list that does not match its signature in the product
 * definition is refused.
 */
class HPCryptoTest {

    /**
     * A well-formed licence whose signature cannot be verified. It only has to get as far as the
     * checks under test.
     */
    private static final String HP_LICENSE = "<HPLicense><licenseVersion>1.0</licenseVersion>"
            + "<licenseID>4ef6a9ee</licenseID><keyID>b75f~f211</keyID><productInfo>info</productInfo><ltu>1</ltu>"
            + "<creation>02/12/2014T18:22:13+0530</creation><activation>02/12/2014T18:22:13+0530</activation>"
            + "<expiration type=\"com.hp.license.expirationValueType.date\">FOREVER</expiration>"
            + "<capacity uom=\"units\">1</capacity><validity>permanent</validity>"
            + "<description>test</description><signature>c2ln</signature></HPLicense>";

    @Test
    void givesNoLicenceWithoutAVerifiedSignature() {
        // Crypto type 0 with no certificate named gives LICENSE_DECRYPT_FAILED.
        CryptoException unverified = assertThrows(CryptoException.class, () -> HPCrypto.decryptLicense(HP_LICENSE, 0));
        assertEquals(CryptoExceptionConstants.LICENSE_DECRYPT_FAILED, unverified.getAutopassJErrorDetails().getErrorCode());

        // Naming a certificate that was never added gives INVALID_COMMON_NAME instead.
        CryptoException unknownName = assertThrows(CryptoException.class,
                () -> HPCrypto.decryptLicense(HP_LICENSE, 0, "", "no certificate added"));
        assertEquals(CryptoExceptionConstants.INVALID_COMMON_NAME, unknownName.getAutopassJErrorDetails().getErrorCode());
    }

    @Test
    void refusesABlackListThatDoesNotMatchItsSignature() {
        // A black list that wraps the same licence. "0" as its expected signature does not match
        // it.
        ByteArrayInputStream blackList = new ByteArrayInputStream(
                ("<LicenseList>" + HP_LICENSE + "</LicenseList>").getBytes(StandardCharsets.UTF_8));
        CryptoException mismatch = assertThrows(CryptoException.class,
                () -> HPCrypto.decryptBlackListedLicenses(blackList, "0", 0));
        assertEquals(CryptoExceptionConstants.SIGNATURE_MISMATCH, mismatch.getAutopassJErrorDetails().getErrorCode());
    }

    @Test
    void cryptoTypeTwoTakesXmlLicencesOnly() {
        // Both plain text and XML that is not an HPLicense are refused under crypto type 2.
        for (String key : new String[] { "PLAIN KEY", "<RawLicense>PLAIN KEY</RawLicense>" }) {
            CryptoException refused = assertThrows(CryptoException.class, () -> HPCrypto.decryptLicense(key, 2));
            assertEquals(CryptoExceptionConstants.LICENSE_DECRYPT_BECAUSE_OF_SAFECRYPTO_FLAG,
                    refused.getAutopassJErrorDetails().getErrorCode());
        }
    }

    /**
     * Every XML licence stops at the hidden signature charset before it is built, so the step that
     * hands out each licence a cipher built is called directly.
     */
    @Test
    void licenceFromTheApscIsMarkedApscGenerated() throws Exception {
        // Reflection on the private static valid(License). Renaming it or changing its parameter
        // breaks this test. The null receiver works only because the method is static.
        Method valid = HPCrypto.class.getDeclaredMethod("valid", License.class);
        valid.setAccessible(true);
        License license = new License();
        license.setValid(true);
        license.setSystem("APSC");
        assertTrue(((License) valid.invoke(null, license)).isApscGenerated());
    }
}
