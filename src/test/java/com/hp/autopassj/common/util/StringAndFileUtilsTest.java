package com.hp.autopassj.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules of StringUtils, FileUtils, ResourceManager and CryptoByteUtility that licence parsing and
 * the data files rest on.
 */
class StringAndFileUtilsTest {

    @Test
    void stringRules() {
        // the signature of a plain key is taken without spaces and without its annotation
        assertEquals("ABC", StringUtils.removeAnnotation(" AB C \"note\""));
        // the char split keeps empty fields, the string split drops them
        assertArrayEquals(new String[] { "a", "", "b" }, StringUtils.split("a,,b", ','));
        assertArrayEquals(new String[] { "a", "b" }, StringUtils.split("a,,b", ","));
        // numbers that do not parse (settings) give -1
        assertEquals(-1L, StringUtils.getLongValue(" 5"));
        assertEquals(-1, StringUtils.getIntegerValue("x"));
    }

    @Test
    void folderAndFileCreation(@TempDir Path dir) throws Exception {
        String folder = FileUtils.createFolder(dir.toString(), "data");
        assertEquals(new File(dir.toFile(), "data").getCanonicalPath(), folder);
        assertTrue(new File(folder).isDirectory());
        // a folder of that name cannot be taken as the file
        assertThrows(FileNotFoundException.class, () -> FileUtils.createFile(dir.toString(), "data"));
        assertEquals(new File(folder, "lic.dat").getCanonicalPath(), FileUtils.createFile(folder, "lic.dat"));
    }

    @Test
    void treeDeletionKeepsTheExcludedFolderAtEveryLevel(@TempDir Path dir) throws Exception {
        File kept = new File(dir.toFile(), "top/sub/keep");
        assertTrue(kept.mkdirs());
        assertTrue(new File(kept, "lic.dat").createNewFile());
        assertTrue(new File(dir.toFile(), "top/sub/other.dat").createNewFile());

        ResourceManager.deleteDir(new File(dir.toFile(), "top").getPath(), "keep");

        assertTrue(new File(kept, "lic.dat").isFile());
        assertFalse(new File(dir.toFile(), "top/sub/other.dat").exists());
    }

    @Test
    void copyStreamFillsTheGivenArray() throws Exception {
        byte[] data = new byte[3];
        CryptoByteUtility.copyStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), data);
        assertArrayEquals(new byte[] { 1, 2, 3 }, data);
    }
}
