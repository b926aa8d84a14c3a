/*
 * Stores license strings in one file and serves them to the license subsystem: getLicenses reads,
 * while persist, remove and removeLicenseSet add or delete entries. Every public operation funnels
 * into the synchronized fileAccess, which takes a fair class-wide lock shared by all instances and
 * then an OS file lock on the channel. On read, a file that does not parse as a LicenseList is
 * converted: each non-comment line becomes a RawLicense entry and the file is rewritten as XML.
 * Writes parse the existing XML, change the entry list, then drop the locks, take them again
 * exclusively, truncate the file and write the whole list.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.PlatformUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.services.crypto.MarshallerFactory;
import com.hp.autopassj.services.crypto.UnMarshallerFactory;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * File-backed license data source; lockDataSource and releaseDataSource do nothing because each
 * fileAccess call takes and releases its own locks.
 */
public class LicenseTextDataSource extends LicenseDataSource {

    /**
     * File path for the license file.
     */
    private String licFilePath = null;

    /**
     * ArrayList to hold the contents read from the License Data Source.
     */
    private volatile ArrayList<String> licStringsFromDS = null;

    /*
     * AutoPass internal/public variables
     */
    private static final Package PACKAGE = LicenseTextDataSource.class.getPackage();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final String CLASS = LicenseTextDataSource.class.getName();
    private static final Logger LOG = Logger.getLogger(CLASS);

    /**
     * Public constructor for the class.
     */
    public LicenseTextDataSource(String filePath, Long argFileLockSize) {
        this.licFilePath = filePath;
        // The Long is auto-unboxed into a long, so a null argLockSize throws NullPointerException
        // here; the value is the length of the file region locked from offset 0.
        m_fileLockSize = argFileLockSize;
    }

    /**
     * Reads a List of Strings that are License Data are returns the List of
     * Strings.
     *
     * @return An ArrayList containing the license data.
     */
    @Override
    public ArrayList<String> getLicenses()
            throws DataSourceNotFoundException, LicenseConstructException, XXEDocTypeFoundException {

        /*
         * Call the file read operation but, set the Strings of License data
         * to null
         */
        Result r = null;

        try {
            // A null list is passed because the read operation never looks at its list argument.
            r = fileAccess(licFilePath, null, read_All_licenses);
        } catch (DataSourcePersistException e) {
            String message = MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath);
            LOG.error("fileAccess", message, e);
            // Any persist-type failure while reading, such as a missing file reported as an I/O
            // failure, reaches the caller as a LicenseConstructException that carries the same
            // error code and custom message.
            throw new LicenseConstructException(e.getAutopassJErrorDetails().getErrorCode(), e.getAutopassJErrorDetails().getCustomMessage());

        }

        // The list returned is the one fileAccess last stored in licStringsFromDS, so a later read
        // on this instance replaces the field but not this reference.
        return r.getLicFromDS();
    }

    /**
     * Persist this License String in the License Data Store.
     *
     */
    @Override
    public boolean persist(String licString) throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {
        // The single string is wrapped in a one-element list so it shares the list-based persist
        // path.
        ArrayList<String> licStrings = new ArrayList<String>();
        licStrings.add(licString);

        Result r = fileAccess(licFilePath, licStrings, persist_Licenses);
        return r.isSuccess();
    }

    /**
     * Persist this List<Object>-Licenses in the License Data Store.
     *
     */
    @Override
    public boolean persist(List<String> arlStrLics) throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {

        // Each string is appended as a new entry; matching entries already in the file are not
        // checked for, so persisting the same license twice stores it twice.
        Result r = fileAccess(licFilePath, arlStrLics, persist_Licenses);
        return r.isSuccess();
    }

    /**
     * Remove this License String (License to be removed) from the License Data
     * Store.
     *
     */
    @Override
    public boolean remove(String licString) throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {

        // Wrapped like persist so that removal of one license goes through the same matching loop
        // as removeLicenseSet.
        ArrayList<String> licStrings = new ArrayList<String>();
        licStrings.add(licString);

        Result r = fileAccess(licFilePath, licStrings, remove_Licenses);
        return r.isSuccess();
    }

    /**
     * File operations, and the read/write lock shared by all instances that
     * guards access to the license files.
     */
    private final int read_All_licenses = 1;
    private final int persist_Licenses = 2;
    private final int remove_Licenses = 3;
    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order; being static, it
     * serializes file access across every instance in the JVM, while synchronized on fileAccess
     * covers only one instance.
     */
    private static ReentrantReadWriteLock s_reentarantReadWriteLock = new ReentrantReadWriteLock(true);
    private static ReentrantReadWriteLock.ReadLock s_readLock = s_reentarantReadWriteLock.readLock();
    private static ReentrantReadWriteLock.WriteLock s_writeLock = s_reentarantReadWriteLock.writeLock();
    /**
     * Records which class lock was last taken so releaseAllLocks knows which one to unlock; in the
     * shown code acquireLock is only called with false, so this stays false and the write lock is
     * the one used.
     */
    private static boolean s_isReadLock = false;
    /**
     * Length in bytes of the region passed to FileChannel.lock, starting at offset 0.
     */
    private long m_fileLockSize = 0L;

    /**
     * Blocks until the chosen class lock is free, then records the mode in the shared flag that
     * releaseAllLocks reads.
     */
    private static void acquireLock(boolean argReadLock) {
        if (argReadLock) {
            s_readLock.lock();
        } else {
            s_writeLock.lock();
        }

        s_isReadLock = argReadLock;
    }

    private FileLock acquireFileLock(FileChannel argFileChannel, boolean argReadLock) throws IOException {
        FileLock lock;
        LOG.debug("acquireLock", "File lock size is, " + m_fileLockSize);
        // A shared lock (argReadLock true) lets other processes also read-lock the region, while
        // an exclusive one blocks them; this call waits until the region can be locked.
        lock = argFileChannel.lock(0, m_fileLockSize, argReadLock);
        if (argReadLock) {
            LOG.debug("acquireLock", MESSAGES.getMessage("info.datastore.locked.reading"));
        } else {
            LOG.debug("acquireLock", MESSAGES.getMessage("info.datastore.locked.writing"));
        }

        return lock;
    }

    /**
     * The file lock is released before the class lock, so no other thread can enter and try to
     * lock the file while this thread still holds it.
     */
    private void releaseAllLocks(FileLock argLock) {

        releaseLock(argLock);

        if (s_isReadLock) {
            s_readLock.unlock();
        } else {
            s_writeLock.unlock();
        }
    }

    private static void releaseLock(FileLock argLock) {

        // The isValid check makes a second release of the same lock a no-op, which fileAccess
        // relies on because its finally block releases a lock that may already have been released
        // mid-operation.
        if (argLock != null && argLock.isValid()) {
            try {
                argLock.release();
            } catch (IOException argException) {
                // A failed release is ignored so that the class lock is still unlocked by the
                // caller.
                return;
            }
        }

    }

    /*
     * Performs one operation on the license file while holding the class
     * lock and a file lock: 1. Read Operation 2. Persist Operation
     * 3. Remove Operation
     */
    private synchronized Result fileAccess(String licFilePath, List<String> lics, int fileOperation)
            throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {

        // The file lock, the file handle and the class lock are all released in the finally block,
        // so every exit path, including exceptions, gives them up.
        FileLock lock = null;
        RandomAccessFile raLicFile = null;
        File f = new File(licFilePath);

        Result r = new Result();

        FileChannel fChannel = null;


        try {

            switch (fileOperation) {

                case read_All_licenses: {

                    String strInputLine = null;
                    // The read path also takes the exclusive class lock, because it may fall
                    // through to rewriting the file in converted form.
                    acquireLock(false);

                    // Mode "r" throws FileNotFoundException when the file is missing, which the
                    // outer IOException handler turns into a DataSourcePersistException with code
                    // 5808.
                    raLicFile = new RandomAccessFile(f, "r");
                    fChannel = raLicFile.getChannel();
                    // A shared file lock is requested to match the read-only channel.
                    lock = acquireFileLock(fChannel, true);

                    LOG.debug("fileAccess", MESSAGES.getFormattedMessage("info.reading.lic.file", licFilePath));

                    // The field is reset first so that lines left over from an earlier read are
                    // not mixed into this one.
                    licStringsFromDS = new ArrayList<String>();
                    raLicFile.seek(0L);
                    // Each line is trimmed and blank lines are skipped, so the list holds only
                    // non-empty text from the file.
                    while ((strInputLine = raLicFile.readLine()) != null) {

                        strInputLine = strInputLine.trim();
                        if (strInputLine.length() > 0) {
                            // The check is case-insensitive, so a line containing "<!doctype" also
                            // fails the read with XXEDocTypeFoundException; nothing is parsed as
                            // XML after such a line is seen.
                            if (strInputLine.toUpperCase().contains("!DOCTYPE")) {
                                String message = MESSAGES.getMessage("xxe.doc.type.found");
                                LOG.error("fileAccess : read_All_licenses", message);
                                throw new XXEDocTypeFoundException(18000, message);
                            }

                            licStringsFromDS.add(strInputLine);
                        }
                    }

                    com.hp.autopassj.core.hplicense.RawLicenseType rawLicenseType;
                    LicenseList hpLicenseListType = null;
                    try {
                        /* check file size */
                        if (f.length() == 0) {
                            // An empty file skips XML parsing and goes to the conversion branch
                            // below, where zero lines produce an empty LicenseList that is written
                            // back.
                            throw new Exception(); // an empty file is handled in the catch
                        }

                        // If the file is valid XML for a LicenseList, the line list just collected
                        // is discarded and rebuilt from the parsed entries.
                        hpLicenseListType = XMLParser.xmlParse(f, LicenseList.class);
                        licStringsFromDS = new ArrayList<String>();

                        // Each entry is marshalled with the marshaller for its exact class; an
                        // entry of another class leaves the writer empty and adds an empty string.
                        for (Object licString : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                            StringWriter wr = new StringWriter();
                            try {
                                if (licString.getClass().equals(APLicenseType.class)) {
                                    MarshallerFactory.getAPLicenseMarshaller().marshal(licString, wr);
                                } else if (licString.getClass().equals(HPLicenseType.class)) {
                                    MarshallerFactory.getHPLicenseMarshaller().marshal(licString, wr);
                                } else if (licString.getClass().equals(RawLicenseType.class)) {
                                    MarshallerFactory.getRawLicenseMarshaller().marshal(licString, wr);
                                }
                            } catch (Exception argException) {
                                argException.printStackTrace();
                            }
                            // The string is added even when marshalling failed, so the list keeps
                            // one item per parsed entry, possibly partial or empty.
                            licStringsFromDS.add(wr.toString().trim());
                        }

                    } catch (Exception argException) {
                        // If the raw text already looks like license XML, the parse failure is
                        // treated as a damaged file and the read fails with code 8024 instead of
                        // overwriting the file.
                        if (licStringsFromDS.toString().contains("LicenseList") || licStringsFromDS.toString().contains("RawLicense")) {
                            String message = MESSAGES.getMessage("exception.license.datasource.xml.parse.operation.failed");
                            LOG.error("unmarshal ", message, argException);
                            // A parse error may have no cause; its own message is reported then.
                            throw new DataSourcePersistException(8024, argException.getCause() != null
                                    ? argException.getCause().getMessage() : argException.getMessage());
                        }
                        // Plain-text content is converted here: each line becomes one RawLicense
                        // entry in a new in-memory list.
                        hpLicenseListType = new LicenseList();

                        for (String rawLic : licStringsFromDS) {
                            rawLicenseType = new RawLicenseType();
                            rawLicenseType.setValue(rawLic);


                            // Every converted entry gets the same fixed type string.
                            rawLicenseType.setType("OvKey4");
                            // Lines starting with '#' are dropped; for the lines "# note" and
                            // "ABC" only one entry, with value "ABC", is kept.
                            if (!rawLic.trim().startsWith(String.valueOf('#'))) {
                                hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(rawLicenseType);
                            }
                        }
                        try {
                            // The returned strings are the marshalled RawLicense XML, not the
                            // original text lines.
                            licStringsFromDS = new ArrayList<String>();
                            for (Object licObject : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                                StringWriter wr = new StringWriter();
                                MarshallerFactory.getRawLicenseMarshaller().marshal(licObject, wr);
                                licStringsFromDS.add(wr.toString().trim());
                            }

                            // The locks are dropped and the file closed so the file can be
                            // reopened writable under an exclusive file lock.
                            releaseAllLocks(lock);
                            if (raLicFile != null) {
                                raLicFile.close();
                            }
                            acquireLock(false);
                            raLicFile = new RandomAccessFile(f, "rws");
                            fChannel = raLicFile.getChannel();
                            lock = acquireFileLock(fChannel, false);

                            // Truncating to zero before writing keeps no bytes of the old, longer
                            // text after the new XML.
                            raLicFile.setLength(0L);
                            raLicFile.seek(0L);
                            StringWriter wr = new StringWriter();
                            MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, wr);
                            // writeBytes keeps only the low byte of each char, so the written XML
                            // is byte-exact only for characters up to U+00FF.
                            raLicFile.writeBytes(wr.getBuffer().toString());
                            LOG.debug("fileAccess", MESSAGES.getMessage("info.all.lic.removed"));

                        } catch (Exception e) {
                            String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
                            LOG.error("fileAccess", message, e);
                            // Any failure while converting or rewriting is reported as an I/O
                            // failure with code 5808, and the conversion is not rolled back.
                            throw new DataSourcePersistException(5808, message);
                        }

                    }
                    // Reached only on success, whether or not the file was converted.
                    r.setSuccess(true);
                    r.setLicFromDS(licStringsFromDS);

                }
                break;

                case persist_Licenses: {

                    // Persist holds the exclusive class lock for the whole read, modify and write
                    // cycle.
                    acquireLock(false);

                    // Mode "rws" opens for writing with synchronous content and metadata updates,
                    // and creates the file if it does not exist.
                    raLicFile = new RandomAccessFile(f, "rws");
                    fChannel = raLicFile.getChannel();

                    // On Windows, a virtualized copy of the file makes persist fail before any
                    // file lock is taken.
                    if (PlatformUtils.isWindows()) {
                        vistaFileVirtualizationCheck();
                    }
                    // A shared lock is taken while the current content is parsed; the exclusive
                    // lock is taken only for the rewrite.
                    lock = acquireFileLock(fChannel, true);

                    LicenseList hpLicenseListType = null;
                    try {
                        LOG.debug("fileAccess", MESSAGES.getMessage("info.persisting.all.file"));
                        // A null list fails here with NullPointerException, which the surrounding
                        // catch turns into code 5808.
                        int licSize = lics.size();

                        // Persist requires an existing XML LicenseList; an empty or plain-text
                        // file makes this parse fail with code 5808, so a read must convert it
                        // first.
                        hpLicenseListType = XMLParser.xmlParse(f, LicenseList.class);

                        // Each string is tried as an AP license, then an HP license, then a raw
                        // license, and is appended with the first type that parses.
                        for (int i = 0; i < licSize; i++) {

                            byte[] licenseStringInByte = lics.get(i).getBytes("UTF-8");


                            try {
                                InputStream stream = new ByteArrayInputStream(licenseStringInByte);
                                APLicenseType licenseType = XMLParser.xmlParse(stream, APLicenseType.class);
                                hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(licenseType);
                                /*
                                 * if persisting APlicenses
                                 */
                            } catch (Exception e) {
                                /*
                                 * if persisting HPlicenses
                                 */
                                try {
                                    InputStream stream = new ByteArrayInputStream(licenseStringInByte);
                                    HPLicenseType licenseType = XMLParser.xmlParse(stream, HPLicenseType.class);
                                    hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(licenseType);

                                    /*
                                     * if persisting RawLicenses
                                     */
                                } catch (Exception e1) {
                                    try {
                                        InputStream stream = new ByteArrayInputStream(licenseStringInByte);
                                        RawLicenseType licenseType = XMLParser.xmlParse(stream, RawLicenseType.class);
                                        hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(licenseType);
                                    } catch (Exception e2) {
                                        // A string that parses as none of the three types is
                                        // skipped after printing a stack trace, and persist still
                                        // reports success for the rest.
                                        e1.printStackTrace();
                                    }
                                }
                            }

                        }
                        // This release and the one in finally do not double-release the file lock,
                        // because releaseLock skips locks that are no longer valid.
                        releaseAllLocks(lock);
                        if (raLicFile != null) {
                            raLicFile.close();
                        }
                        acquireLock(false);
                        raLicFile = new RandomAccessFile(f, "rws");
                        fChannel = raLicFile.getChannel();
                        // The rewrite runs under the exclusive class lock and an exclusive file
                        // lock.
                        lock = acquireFileLock(fChannel, false);

                        // The whole list, including the newly appended entries, replaces the
                        // previous file content.
                        raLicFile.setLength(0L);
                        raLicFile.seek(0L);
                        StringWriter wr = new StringWriter();
                        MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, wr);
                        raLicFile.writeBytes(wr.getBuffer().toString());

                    } catch (Exception e) {
                        String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
                        LOG.error("fileAccess", message, e);
                        // All failures in parsing, lock switching or writing map to the same code
                        // 5808 with the file path in the message.
                        throw new DataSourcePersistException(5808, message);
                    }

                    r.setSuccess(true);

                }
                break;


                case remove_Licenses: {

                    // Remove follows the same locking order as persist: exclusive class lock,
                    // shared file lock to parse, then exclusive file lock to rewrite.
                    acquireLock(false);

                    raLicFile = new RandomAccessFile(f, "rws");
                    fChannel = raLicFile.getChannel();

                    if (PlatformUtils.isWindows()) {
                        vistaFileVirtualizationCheck();
                    }
                    // The Windows virtualization check has already run here, as for persist.
                    lock = acquireFileLock(fChannel, true);

                    LicenseList hpLicenseListType = null;
                    try {
                        LOG.debug("fileAccess", MESSAGES.getMessage("info.persisting.all.file"));
                        int licSize = lics.size();

                        {
                            // The file is read into a DOM using the factory from XMLParser and
                            // then unmarshalled, unlike persist, which parses the file with
                            // XMLParser.xmlParse.
                            DocumentBuilderFactory dbf = XMLParser.getDocumentBuilderFactory();
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            Document document = db.parse(f);
                            // As in persist, a file that is not a valid LicenseList fails here and
                            // the whole removal fails with code 5808.
                            hpLicenseListType = (LicenseList) UnMarshallerFactory.getLicenseListUnMarshaller().unmarshal(document);
                            /*
                             * if removing a list of AP/HP/Raw licenses at
                             * once, handle appropriately
                             */


                            for (int i = 0; i < licSize; i++) {

                                // Each string is decoded as UTF-8 bytes and tried as AP, then HP,
                                // then raw, as in persist.
                                byte[] licenseStringInByte = lics.get(i).getBytes("UTF-8");


                                try { /*
                                     * check APLicense type, if match of license
                                     * exists, remove from existing XML file.
                                     */
                                    InputStream stream = new ByteArrayInputStream(licenseStringInByte);
                                    APLicenseType licenseType = XMLParser.xmlParse(stream, APLicenseType.class);
                                    for (Object licObj : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                                        if (licObj instanceof APLicenseType) {
                                            // AP and HP entries match on license ID only, so a
                                            // string with the same ID but different other content
                                            // still removes the stored entry.
                                            if (licenseType.getLicenseID().equals(((APLicenseType) licObj).getLicenseID())) {
                                                hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().remove(licObj);
                                                // The break stops the for-each loop right after
                                                // remove, which avoids
                                                // ConcurrentModificationException, and means only
                                                // the first matching entry is removed; a duplicate
                                                // needs a second string.
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    /*
                                     * check for HPlicense type
                                     */
                                    try {
                                        InputStream stream = new ByteArrayInputStream(licenseStringInByte);
                                        HPLicenseType licenseType = XMLParser.xmlParse(stream, HPLicenseType.class);
                                        for (Object licObj : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                                            if (licObj instanceof HPLicenseType) {
                                                if (licenseType.getLicenseID().equals(((HPLicenseType) licObj).getLicenseID())) {
                                                    hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().remove(licObj);
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception e1) {


                                        /*
                                         * check for RawLicense type
                                         */
                                        try {
                                            InputStream stream = new ByteArrayInputStream(licenseStringInByte);
                                            RawLicenseType licenseType = XMLParser.xmlParse(stream, RawLicenseType.class);

                                            for (Object licObj : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
                                                if (licObj instanceof RawLicenseType) {
                                                    // Raw entries have no ID and match on their full
                                                    // value text.
                                                    if (licenseType.getValue().equals(((RawLicenseType) licObj).getValue())) {
                                                        hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().remove(licObj);
                                                        break;
                                                    }
                                                }

                                            }

                                        } catch (Exception e2) {
                                            // A string that matches no type is skipped silently
                                            // apart from the stack trace, and the file is still
                                            // rewritten.
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // As in persist, the locks are released and taken again exclusively before
                        // the file is truncated and rewritten.
                        releaseAllLocks(lock);
                        if (raLicFile != null) {
                            raLicFile.close();
                        }
                        acquireLock(false);
                        raLicFile = new RandomAccessFile(f, "rws");
                        fChannel = raLicFile.getChannel();
                        lock = acquireFileLock(fChannel, false);

                        raLicFile.setLength(0L);
                        raLicFile.seek(0L);
                        StringWriter wr = new StringWriter();
                        MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, wr);
                        raLicFile.writeBytes(wr.getBuffer().toString());

                    } catch (Exception e) {
                        // A removal that finds no match is not an error; it rewrites the unchanged
                        // list and returns true.
                        String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
                        LOG.error("fileAccess", message, e);
                        throw new DataSourcePersistException(5808, message);
                    }

                    r.setSuccess(true);

                }
            }

        } catch (IOException e) {
            // Includes FileNotFoundException from opening a missing file on read, and failures
            // from seek or readLine.
            String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
            LOG.error("fileAccess", message, e);
            throw new DataSourcePersistException(5808, message);
        } finally {

            // Runs after every path; releaseAllLocks unlocks the class lock chosen by the shared
            // flag, and releaseLock ignores a null or already released file lock.
            releaseAllLocks(lock);

            try {
                if (raLicFile != null) {
                    raLicFile.close();
                }
            } catch (IOException e) {
                LOG.error("fileAccess", e.toString());
            }
        }

        // Only successful operations reach here, and each sets success to true, so callers see
        // either true or an exception.
        return r;

    }

    /**
     * Called to determine if this License Data Source should be re-read.
     */
    @Override
    public boolean isDirty(long lastSyncTime) {
        File f = new File(licFilePath);
        // File.lastModified returns 0 for a missing file, so a missing file counts as dirty unless
        // lastSyncTime is also 0.
        return (f.lastModified() != lastSyncTime);
    }

    /**
     * Returns the last modification time of the license file.
     */
    @Override
    public long getCurrentAccessTime() {
        File f = new File(licFilePath);
        // Returns 0 when the file does not exist, the value that isDirty compares against.
        return f.lastModified();
    }

    /**
     * Performs no operation for a file based data source.
     */
    @Override
    public void lockDataSource(boolean readOnly) throws DataSourcePersistException, DataSourceNotFoundException {
    }

    /**
     * Performs no operation for a file based data source.
     */
    @Override
    public void releaseDataSource() {
    }

    /**
     * called to remove set
     */
    @Override
    public boolean removeLicenseSet(List<String> licStrings) throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {

        // Removes every listed license in a single fileAccess call, so one lock cycle and one
        // rewrite cover the whole set.
        Result r = fileAccess(licFilePath, licStrings, remove_Licenses);
        return r.isSuccess();
    }

    /*
     * Checks whether a virtualized copy of the license file exists in the
     * user's VirtualStore folder; if so, deletes it and fails with an
     * exception.
     */
    private void vistaFileVirtualizationCheck() throws DataSourcePersistException {
        /* Check for the Vista File Virtualization enabled and throw exception */
        File f, p;
        String strLicVirtualFilePath, strUserHomeDir;
        StringBuilder strLocalVirtualDir;
        File strLocalVirtualFile;

        /* OS Version Check */
        String v = PlatformUtils.getOSVersion();
        // An OS version string for which StringUtils.isNull is true fails the operation with code
        // 2, while any parsed version below 6.0 returns without checking.
        if (!StringUtils.isNull(v)) {
            float version = StringUtils.getFloatValue(v);
            // On version 6.0 and later, Windows can redirect writes to protected paths into a
            // per-user VirtualStore copy, which this check looks for.
            if (version >= 6.0) {



                try {
                    p = new File(licFilePath);
                    f = p;
                } catch (Exception n) {
                    String message = MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath);
                    LOG.error("fileAccess", message, n);
                    throw new DataSourcePersistException(3, MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath));
                }
                // A license file that is not writable fails with code 6 before the virtual store
                // is examined.
                if (!f.canWrite()) {
                    throw new DataSourcePersistException(6, MESSAGES.getMessage("exception.licfile.not.writable"));
                }
                f = null;

                strUserHomeDir = PlatformUtils.getUserHome();
                // The first three characters, the drive prefix, are dropped: for C:\Lic\lic.dat
                // this leaves Lic\lic.dat.
                strLicVirtualFilePath = licFilePath.substring(3);

                // An empty user home cannot locate the virtual store, so the operation fails with
                // code 4.
                if (strUserHomeDir.length() == 0) {
                    LOG.error("VistaFileVirtualizationCheck", MESSAGES.getMessage("info.vista.check.unable.get.appl"));
                    throw new DataSourcePersistException(4, MESSAGES.getMessage("exception.local.app.data"));
                }
                strLocalVirtualDir = new StringBuilder(strUserHomeDir);
                strLocalVirtualDir.append(File.separatorChar);
                strLocalVirtualDir.append("AppData");
                strLocalVirtualDir.append(File.separatorChar);
                strLocalVirtualDir.append("Local");
                strLocalVirtualDir.append(File.separatorChar);
                strLocalVirtualDir.append("VirtualStore");
                strLocalVirtualDir.append(File.separatorChar);
                strLocalVirtualDir.append(strLicVirtualFilePath);

                strLocalVirtualFile = new File(strLocalVirtualDir.toString());



                // Finding a virtual copy always fails the operation: code 1 after a successful
                // delete, code 5 when the delete fails.
                if (strLocalVirtualFile.exists()) {

                    if (strLocalVirtualFile.delete()) {
                        LOG.error("VistaFileVirtualizationCheck", MESSAGES.getMessage("info.vista.check.lic.deneid"));
                        throw new DataSourcePersistException(1, MESSAGES.getFormattedMessage("exception.licensefile.write", licFilePath));

                    } else {
                        LOG.error("VistaFileVirtualizationCheck", "Vista Check: License File delete Error");
                        throw new DataSourcePersistException(5, MESSAGES.getFormattedMessage("exception.virtual.licfile.delete", licFilePath));
                    }
                }
            }
        } else {
            // Reached only when the OS version string is absent.
            throw new DataSourcePersistException(2, MESSAGES.getMessage("exception.os.version"));

        }
    }
}
