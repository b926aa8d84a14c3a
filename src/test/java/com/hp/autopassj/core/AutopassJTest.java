/*
 * Exercises the AutopassJ facade without a product definition: the static version and exit calls,
 * and the constructor's property checks. Each constructor failure is read as the error code inside
 * AutopassJException, which the code helper extracts.
 */
package com.hp.autopassj.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.exception.AutopassJException;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The facade's calls that need no instance, and the constructor's checks of its properties that come
 * before the product definition is decrypted.
 */
class AutopassJTest {

    /**
     * JUnit gives each test a fresh temporary folder for the licence file and the data folder.
     */
    @TempDir
    File dir;

    @Test
    void versionAndExitNeedNoInstance() {
        assertEquals("1.0_1", AutopassJ.getVersion());
        AutopassJ.exitAutoPass();
    }

    @Test
    void constructorRefusesMissingSettings() throws Exception {
        // Empty properties fail with a code of their own, distinct from the codes for the single
        // bad settings below.
        assertEquals(36396, code(new Properties()));

        File licenseFile = new File(dir, "license.dat");
        licenseFile.createNewFile();
        Properties properties = new Properties();
        // pd.dat is never created; the codes expected below come from the data folder and licence
        // file settings.
        properties.setProperty("autopassj.pd.file.path", new File(dir, "pd.dat").getPath());
        properties.setProperty("autopassj.license.file", licenseFile.getPath());
        properties.setProperty("autopassj.data.dir", new File(dir, "missing").getPath());
        // The licence file exists but the data folder does not, which gives the data-folder code.
        assertEquals(2004, code(properties));

        properties.setProperty("autopassj.data.dir", dir.getPath());
        properties.setProperty("autopassj.license.file", new File(dir, "missing.dat").getPath());
        // Once the data folder exists and the licence file points at a missing file, the code
        // changes, so each setting is checked separately.
        assertEquals(5994, code(properties));
    }

    @Test
    void productDefinitionWithoutPathIsRefused() {
        // A path of a single space counts as missing for the store.
        AutopassJException e = assertThrows(AutopassJException.class,
                () -> ProductDefinitionStore.getInstance().addProductDefinition("Text", " ", null, 0L, 0));
        assertEquals(5991, e.getAutopassJErrorDetails().getErrorCode());
    }

    private static int code(Properties properties) {
        // A constructor that succeeds fails the test here, since assertThrows requires the
        // exception.
        AutopassJException e = assertThrows(AutopassJException.class, () -> new AutopassJ(properties));
        return e.getAutopassJErrorDetails().getErrorCode();
    }
}
