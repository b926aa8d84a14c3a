package com.hp.autopassj.common.util;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FileUtils {
    // --------------------- Constant -------------------------
    private static final String CLASS = FileUtils.class.getName();
    private static final Logger LOG = Logger.getLogger(CLASS);
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(FileUtils.class.getPackage());

    enum FILE_PERMISSION {
        READ,
        WRITE,
        EXECUTE,
    }

    public static void copy(File srcFile, File destFile) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);

            byte[] buf = new byte[1024];
            int bytesRead = 0;

            while ((bytesRead = fis.read(buf)) != -1) {
                fos.write(buf, 0, bytesRead);
            }
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    // don't do anything
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    // don't do anything
                }
            }
        }
    }

    public static boolean checkIfFileExists(File argFile) {
        return NullUtils.isNull(argFile) ? false : argFile.exists();
    }

    public static boolean checkIfFileExists(String argFilePath) {
        if (StringUtils.isNullOrWhitespace(argFilePath)) {
            return false;
        }
        return checkIfFileExists(new File(argFilePath));
    }

    public static File copyFile(String sourceFilePathStr, List<String> targetDirPathStrPriorityList, String targetFileName, boolean shouldOverride) {

        File sourceFile = null;
        if (sourceFilePathStr != null && !sourceFilePathStr.isEmpty()) {
            sourceFile = new File(sourceFilePathStr);
        }
        File targetFile = null;
        Iterator<String> targetDirPathStrIterator = targetDirPathStrPriorityList.iterator();
        while (targetDirPathStrIterator.hasNext()) {
            String targetDirPathStr = targetDirPathStrIterator.next();
            String targetFilePathStr = targetDirPathStr + targetFileName;
            targetFile = new File(targetFilePathStr);
            if (!shouldOverride && targetFile.exists()) {
                break;
            } else {
                String targetParentPath = targetFile.getParent();
                File targetParentDir = new File(targetParentPath);
                try {
                    if (!targetParentDir.exists()) {
                        targetParentDir.mkdirs();
                    }
                    if (sourceFile != null) {
                        copy(sourceFile, targetFile);
                    } else {
                        targetFile.delete();
                        targetFile.createNewFile();
                    }
                } catch (IOException e) {
                    targetFile = null;
                    continue;
                }
                break;
            }
        }
        return targetFile;

    }

    /**
     * Given API gives the absolute path of the file by resolving the relative path of given filepath
     * Win: "D:/../\\" or "D:\\..\\../" or "\\..\\../" To Abs: "D:/" or "D:/" or "/"
     * OSX: "\\..\\../" or
     * "/..\\../" or "D:\\..\\../" To Abs: "/" or "/" or "/"
     *
     * @param argThePath
     * @return Absolute path of the given path, NULL if not able to resolve path
     */
    public static String getCanonicalPath(String argThePath) {
        String resolvedRelativePath = null;
        try {
            File thePath = new File(argThePath);
            resolvedRelativePath = thePath.getCanonicalPath();
        } catch (IOException ioException) {
            resolvedRelativePath = null;
        }
        return resolvedRelativePath;
    }

    /**
     * Returns the absolute path after resolving the relative path of the file.
     *
     * @param argTheFile
     * @return Absolute path of the given path, NULL if not able to resolve path
     */
    public static String getCanonicalPath(File argTheFile) {

        String resolvedRelativePath = null;
        try {
            resolvedRelativePath = argTheFile.getCanonicalPath();
        } catch (IOException ioException) {
            resolvedRelativePath = null;
        }
        return resolvedRelativePath;
    }

    /**
     * Creates the folder for the given folder path.
     *
     * @param argParentFolderName
     * @return Canonical Path of the folder created.
     * @throws Exception
     */
    public static String createFolder(final String argParentFolderName, final String childFolderName) throws Exception {
        String theFolderPath = null;
        File dir = null;
        try {
            dir = new File(getFilePath(argParentFolderName, childFolderName));
            if (dir.exists()) {
                theFolderPath = dir.getCanonicalPath();
            } else if (!dir.mkdir()) {
                throw new FileNotFoundException();
            } else {
                theFolderPath = dir.getCanonicalPath();
            }
        } catch (FileNotFoundException fileNotFoundException) {
            throw fileNotFoundException;
        } catch (SecurityException securityException) {
            throw securityException;
        } catch (IOException ioException) {
            throw ioException;
        }
        return theFolderPath;
    }

    /**
     * This method copies the InputStream to OutputStream
     *
     * @param argInputStream
     * @param argOutputStream
     * @throws IOException
     */
    public static void copy(InputStream argInputStream, OutputStream argOutputStream) throws IOException {
        copy(argInputStream, argOutputStream, 1024);
    }

    /**
     * This method copies the IBytes to OutputStream
     *
     * @param argBytes
     * @param argOutputStream
     * @throws IOException
     */
    public static void copy(byte[] argBytes, OutputStream argOutputStream) throws IOException {
        argOutputStream.write(argBytes);
    }

    /**
     * This method copies the InputStream to OutputStream
     *
     * @param argInputStream
     * @param argOutputStream
     * @param argCopyBufferSize so important to provide bigger value leads to efficient usage
     * @throws IOException
     */
    public static void copy(InputStream argInputStream, OutputStream argOutputStream, int argCopyBufferSize) throws IOException {
        byte[] b = new byte[argCopyBufferSize];
        int count = argInputStream.read(b);
        while (count != -1) {
            argOutputStream.write(b, 0, count);
            count = argInputStream.read(b);
        }
    }

    /**
     * This method closes the InputStream
     *
     * @param argInputStream
     */
    public static void close(InputStream argInputStream) {
        try {
            if (argInputStream != null) {
                argInputStream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * This method closes the OutputStream
     *
     * @param argOutputStream
     */
    public static void close(OutputStream argOutputStream) {
        try {
            if (argOutputStream != null) {
                argOutputStream.close();
            }
        } catch (IOException e) {
        }
    }

    public static boolean createDir(File argDir) {
        boolean created = true;
        if (!argDir.exists()) {
            created = argDir.mkdirs();
        }
        return created;
    }

    public static boolean createFile(File argFileDirName, String argFileName) {
        boolean created = true;
        File argFile = new File(argFileDirName, argFileName);
        if (!argFile.exists()) {
            try {
                created = argFile.createNewFile();
            } catch (IOException exception) {
                created = false;
            }
        }
        return created;
    }

    public static boolean deleteDirectory(final File argDir, boolean argRecursive) {

        boolean deleted = false;

        if (argRecursive) {

            // Java is weird. You must always list and remove the files
            // inside the directory before you can remove the directory
            // itself!
            File[] files = argDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        deleted = file.delete();
                    } else {
                        deleted = deleteDirectory(file, argRecursive);
                    }

                    // If delete fails, stop deleting the remaining entries.
                    if (deleted != true) {
                        break;
                    }
                }
            }

        }

        // Delete the directory itself.
        deleted = argDir.delete();
        return deleted;

    }

    public static boolean copyFile(File argFullFileName, File argDestDir, boolean argOverWrite) throws IOException {
        boolean created = true;
        String fileName = argFullFileName.getName();
        File destFile = new File(argDestDir, fileName);
        if ((!destFile.exists()) || argOverWrite) {
            FileInputStream fis = new FileInputStream(argFullFileName);
            FileOutputStream fos = new FileOutputStream(destFile);
            copyAndClose(fis, fos, 1024);
        }

        return created;
    }

    public static boolean copyFile(File argFullFileName, File argDestDir) throws IOException {
        return copyFile(argFullFileName, argDestDir, false);
    }

    /**
     * This method creates the files in the given directory
     *
     * @param argFileDirName
     * @param argFile
     * @return boolean result of creating the last file in the array
     */
    public static boolean createFile(File argFileDirName, File[] argFile) {
        boolean created = true;
        for (int i = 0; i < argFile.length; i++) {
            created = createFile(argFileDirName, argFile[i].getName());
        }
        return created;
    }

    public static void copy(InputStream argInputStream, File argDestFile) throws IOException {
        FileOutputStream fos = new FileOutputStream(argDestFile);
        copy(argInputStream, fos);
        close(fos);
    }

    public static void copyAndClose(InputStream argInputStream, OutputStream argOutputStream, int argCopyBufferSize) throws IOException {
        copy(argInputStream, argOutputStream);
        close(argInputStream);
        close(argOutputStream);
    }

    /**
     * Creates the file on the given path.
     *
     * @param argTheParentFolder
     * @param argTheFileToCreate
     * @return Canonical Path of the file created.
     * @throws Exception
     */
    public static String createFile(final String argTheParentFolder, final String argTheFileToCreate) throws Exception {
        String theFilePath = null;
        File file = null;
        try {
            file = new File(getFilePath(argTheParentFolder, argTheFileToCreate));
            file.createNewFile();
            if (file.exists()) {
                if (file.isFile()) {
                    theFilePath = file.getCanonicalPath();
                } else {
                    if (file.isDirectory()) {
                        throw new FileNotFoundException();
                    }
                }
            }
        } catch (NullPointerException nullPointerException) {
            throw nullPointerException;
        } catch (FileNotFoundException fileNotFoundException) {
            throw fileNotFoundException;
        } catch (IOException ioException) {
            throw ioException;
        }
        return theFilePath;
    }

    /**
     * Joins the parent folder and the file name with the file separator.
     *
     * @param argTheParentFolder - Parent Folder Name.
     * @param argTheFileToCreate - The file or folder name to be appended.
     * @return the joined path.
     */
    public static String getFilePath(final String argTheParentFolder, final String argTheFileToCreate) {
        StringBuilder sb = new StringBuilder(argTheParentFolder);
        sb.append(Constants.FILE_SEPERATOR);
        sb.append(argTheFileToCreate);
        return sb.toString();
    }

    public static String createMultipleFolders(final String argParentFolderName, final String childFolderName, final String fileName) {

        String theFolderPath = null;
        File dir = null;
        String filePath = null;
        try {
            dir = new File(getFilePath(argParentFolderName, childFolderName));
            if (dir.exists()) {
                theFolderPath = dir.getCanonicalPath();
                filePath = createFile(theFolderPath, fileName);

                LOG.debug("createMultipleFolders", MESSAGES.getFormattedMessage("Created.the.file.for.root.user", filePath));


                File createFile = new File(filePath);
                RandomAccessFile raLicFile = new RandomAccessFile(createFile, "");
                raLicFile.close();
            } else if (dir.mkdirs()) {
                theFolderPath = dir.getCanonicalPath();
                filePath = createFile(theFolderPath, fileName);
            }

            if ((NullUtils.isNull(filePath)) || (filePath.equals(""))) {

                filePath = createFile(System.getProperty("user.home"), fileName);
            }
        } catch (Exception fileNotFoundException) {
            try {
                LOG.info("createMultipleFolders", fileNotFoundException.toString());
                filePath = createFile(System.getProperty("user.home"), fileName);
                LOG.info("createMultipleFolders", MESSAGES.getFormattedMessage("Created.the.file.for.user", filePath));
            } catch (Exception io) {
                LOG.info("createMultipleFolders", MESSAGES.getFormattedMessage("Permission.Denied.to.create.file", dir));
            }

        }
        return filePath;
    }

    /**
     * Grants the given permissions on the file at filePath.
     *
     * @throws Exception : IO Exception and Security Exception are thrown
     */
    public static void executeCommand(String filePath, Set<FILE_PERMISSION> argPermissions, boolean argOwnerOnly) throws Exception {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                for (FILE_PERMISSION permission : argPermissions) {
                    switch (permission) {
                        case READ:
                            file.setReadable(true, argOwnerOnly);
                            break;
                        case WRITE:
                            file.setWritable(true, argOwnerOnly);
                            break;
                        case EXECUTE:
                            file.setExecutable(true, argOwnerOnly);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                LOG.debug("executeCommand", MESSAGES.getMessage("File.Doesnt.Exist"));
            }
        } catch (Exception ex) {
            LOG.debug("executeCommand", MESSAGES.getMessage("Caught.IOException.exec.method.Failed"));
            throw ex;
        }
    }

    public static void setWritePermission(String strFileName) throws Exception {
        Set<FILE_PERMISSION> filePermissions = new HashSet<FILE_PERMISSION>();
        filePermissions.add(FILE_PERMISSION.WRITE);
        executeCommand(strFileName, filePermissions, false);
    }


    /**
     * This method returns the application data folder which is platform specific
     * @return
     */
    public static List<String> getApplicationDataFolderList() {
        List<String> dataFolderList = new ArrayList<String>();
        if (PlatformUtils.isWindows()) { // Windows
            String dataFolder = null;
            String osVersion = PlatformUtils.getOSVersion();
            double lngOSVersion=Double.parseDouble(osVersion);
            if(lngOSVersion < 5){
                dataFolder = System.getenv("SystemDrive") + "\\Winnt\\All Users\\Application Data\\";
            } else if(lngOSVersion >= 5 && lngOSVersion < 6) {
                dataFolder = System.getenv("ALLUSERSPROFILE") + "\\Application Data\\";
            } else if(lngOSVersion >= 6) {
                dataFolder = System.getenv("ProgramData") + "\\";
            }
            dataFolderList.add(dataFolder);
        } else { // Unix or OSX
            dataFolderList.add("/usr/share/");
            dataFolderList.add(File.separator + System.getProperty("java.io.tmpdir","tmp/"));
        }
        return dataFolderList;
    }

    /**
     * This method returns list of global directory path
     * on the basis of the priority
     */

    public static List<String> getGlobalDirectoryPathList() {
        List<String> appDirPathList = getApplicationDataFolderList();
        List<String> globalDirectoryPathList = new ArrayList<String>();
        for (String appDirPath : appDirPathList) {
            String strGlobalPath = appDirPath + "" + File.separator;
            globalDirectoryPathList.add(strGlobalPath);
        }
        return globalDirectoryPathList;
    }
}
