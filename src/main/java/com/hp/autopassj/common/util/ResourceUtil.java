/*
 * Locates classpath resources by asking this class's own loader first and then the calling
 * thread's context loader, and returns a URL, a stream or a File. Each lookup helper uses the
 * system class loader when the loader it asked for is null. A caller therefore gets null only when
 * neither lookup finds the name. One method reads straight from a directory on disk instead of the
 * classpath.
 */
package com.hp.autopassj.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

public final class ResourceUtil {

    /**
     * Private constructor; every member is static.
     */
    private ResourceUtil() {
    }

    /**
     * Bypasses class loaders: resolves argResource against argDir on the file system and throws
     * FileNotFoundException if that file cannot be opened.
     */
    public static InputStream getResourceAsStream(File argDir, String argResource) throws FileNotFoundException {
        File file = new File(argDir, argResource);
        return new FileInputStream(file);
    }

    public static URL getResource(String argResource) {
        URL urlResource = null;

        urlResource = getResourceFromCurrentClassLoader(argResource);
        if (urlResource == null) {
            urlResource = getResourceFromThreadClassLoader(argResource);
        }

        return urlResource;
    }

    /**
     * The URL becomes a File through its URI, which works only for resources stored as plain
     * files, since the File(URI) constructor rejects non-file URIs such as jar entries with an
     * uncaught IllegalArgumentException; a malformed URI leaves the result null.
     */
    public static File getResourceAsFile(String argResource) {

        File fileResource = null;
        URL urlResource = null;
        urlResource = getResourceFromCurrentClassLoader(argResource);
        if (urlResource == null) {
            urlResource = getResourceFromThreadClassLoader(argResource);
        }

        if (urlResource != null) {
            try {
                System.out.println(urlResource.toURI());
                fileResource = new File(urlResource.toURI());
            } catch (URISyntaxException exception) {
                exception.printStackTrace();
            }

        }
        return fileResource;
    }

    public static InputStream getResourceAsStream(String argResource) {
        InputStream inputStream;
        inputStream = getResourceAsStreamFromCurrentClassLoader(argResource);
        if (inputStream == null) {
            inputStream = getResourceAsStreamFromThreadClassLoader(argResource);
        }

        return inputStream;
    }

    public static InputStream getResourceAsStreamFromThreadClassLoader(String argResource) {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

        // A thread may have no context loader set, and a class loaded by the bootstrap loader
        // reports a null loader, hence the system loader fallback here and in the helpers below.
        if (contextClassLoader == null) {
            contextClassLoader = ClassLoader.getSystemClassLoader();
        }

        return contextClassLoader.getResourceAsStream(argResource);
    }

    public static InputStream getResourceAsStreamFromCurrentClassLoader(String argResource) {
        ClassLoader classLoader = ResourceUtil.class.getClassLoader();
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }

        return classLoader.getResourceAsStream(argResource);
    }

    public static URL getResourceFromThreadClassLoader(String argResource) {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

        if (contextClassLoader == null) {
            contextClassLoader = ClassLoader.getSystemClassLoader();
        }

        return contextClassLoader.getResource(argResource);
    }

    public static URL getResourceFromCurrentClassLoader(String argResource) {
        ClassLoader classLoader = ResourceUtil.class.getClassLoader();
        if (classLoader == null) {
            classLoader = ClassLoader.getSystemClassLoader();
        }

        return classLoader.getResource(argResource);
    }

}
