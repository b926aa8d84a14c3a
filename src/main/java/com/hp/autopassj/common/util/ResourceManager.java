package com.hp.autopassj.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

public class ResourceManager {
    // --------------------- Constants -------------------------
    private static final ClassLoader classLoader = ResourceManager.class.getClassLoader() != null ? ResourceManager.class.getClassLoader() : ClassLoader.getSystemClassLoader();
    private static final String s_resourcePath = getFilePath("resource");

    // --------------------- Instance members -------------------
    private String resourcePath = getFilePath("resource");

    // ----------------------- Utilities -------------------------------
    public static String getFilePath(Package aPackage) {
        return getFilePath(aPackage.getName());
    }

    public static String getFilePath(String aResourcee) {
        StringBuilder buf = new StringBuilder(aResourcee);
        for (int i = 0; i < buf.length(); i++) {
            if (buf.charAt(i) == '.') {
                buf.setCharAt(i, '/');
            }
        }
        buf.append("/");
        return buf.toString();
    }

    public static URL getResourceUrl(String name) {
        return classLoader.getResource(getResourcePath(name));
    }

    public static String getResourcePath(String argName) {
        return s_resourcePath + argName;
    }

    // ------------------------- Resource handling -----------------------------------
    public InputStream loadResource(String name) {
        return classLoader.getResourceAsStream(name);
    }

    public InputStream loadResource(Package aPackage, String name) {
        String path = getFilePath(aPackage) + name;
        return classLoader.getResourceAsStream(path);
    }

    public InputStream loadResource(String aPackage, String name) {
        String path = getFilePath(aPackage) + name;
        return classLoader.getResourceAsStream(path);
    }

    public URL getResourceUrl(Package argPackage, String argName) {
        String path = getFilePath(argPackage) + argName;
        return classLoader.getResource(path);
    }

    public URL getResourceUrl(String argPackage, String argName) {
        String path = getFilePath(argPackage) + argName;
        return classLoader.getResource(path);
    }

    public static URL getResourceUrl() {
        return classLoader.getResource(s_resourcePath);
    }

    /**
     * @param argDir - Create all directories leading to this
     * @return true if directories created
     */
    public static boolean createDirectories(String argDir) {
        boolean flag = false;
        File f = new File(argDir);
        flag = f.mkdirs();

        return flag;
    }

    /**
     *
     * @param argFile - File to be created
     * @return true unless an I/O error occurs while creating the file
     */
    public static boolean createFile(String argFile) {
        boolean flag = false;
        File f = new File(argFile);
        try {
            f.createNewFile();
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * Will delete the directory as call to File.delete is used.
     *
     * @param argDir
     * @return the status of deleting the directory
     */
    public static boolean deleteDir(String argDir) {
        File f = new File(argDir);
        File[] insideFiles = f.listFiles();
        boolean success = true;
        if (insideFiles != null) {
            for (int i = 0; i < insideFiles.length; i++) {
                if (insideFiles[i].isFile()) {
                    success = insideFiles[i].delete();
                    if (!success) {
                        insideFiles[i].deleteOnExit();
                    }
                } else {
                    deleteDir(insideFiles[i].getAbsolutePath());
                }
            }
            return f.delete();
        }
        return success;
    }

    /**
     * Will delete the directory as call to File.delete is used.
     *
     * @param argDir
     * @return the status of deleting the directory
     */
    public static boolean deleteDir(String argDir, String excludeDir) {
        File f = new File(argDir);
        File[] insideFiles = f.listFiles();
        if (insideFiles != null) {
            for (int i = 0; i < insideFiles.length; i++) {
                if (insideFiles[i].isFile()) {
                    insideFiles[i].delete();
                } else if (!insideFiles[i].getName().equalsIgnoreCase(excludeDir)) {
                    deleteDir(insideFiles[i], excludeDir);
                }
            }
            return f.delete();
        }
        return true;
    }

    /**
     * Will delete the directory as call to File.delete is used.
     *
     * @param argDir        -dir which will be deleted
     * @param excludeDir    -folder name that is kept, at every level
     * @return the status of deleting the directory
     */
    public static boolean deleteDir(File argDir, String excludeDir) {
        File[] insideFiles = argDir.listFiles();
        if (insideFiles != null) {
            for (int i = 0; i < insideFiles.length; i++) {
                if (insideFiles[i].isFile()) {
                    insideFiles[i].delete();
                } else if (!insideFiles[i].getName().equalsIgnoreCase(excludeDir)) {
                    deleteDir(insideFiles[i], excludeDir);
                }
            }
            return argDir.delete();
        }
        return true;
    }

    public static boolean deleteDir(File argDir) {
        File[] insideFiles = argDir.listFiles();
        if (insideFiles != null) {
            for (int i = 0; i < insideFiles.length; i++) {
                if (insideFiles[i].isFile()) {
                    insideFiles[i].delete();
                } else {
                    deleteDir(insideFiles[i]);
                }
            }
            return argDir.delete();
        }
        return true;
    }

    /**
     * Copies a file into the given directory
     *
     * @param argFromFile    - file to copy
     * @param argToDir       - directory to copy into
     * @return               - always false
     */
    public static boolean copy(String argFromFile, String argToDir) {
        File f = new File(argFromFile);
        if (f.isFile()) {
            try {
                FileUtils.copy(f, new File(argToDir, f.getName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Copies a file from the resource folder into the given directory
     *
     * @param argFromFile    - resource file to copy
     * @param argToDir       - directory to copy into
     * @return               - always false
     */
    public static boolean copyFromResource(String argFromFile, String argToDir) {
        File f = null;
        try {
            URL resourceUrl = ResourceManager.getResourceUrl(argFromFile);
            if (resourceUrl != null) {
                f = new File(resourceUrl.toURI());
            }
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
        if (f != null && f.isFile()) {
            try {
                FileUtils.copy(f, new File(argToDir, f.getName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
