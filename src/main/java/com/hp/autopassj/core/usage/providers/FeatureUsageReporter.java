package com.hp.autopassj.core.usage.providers;

import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *
 * This FeatureUsageReporter class safely writes usage data in the specified file. 
 * 
 */
public class FeatureUsageReporter {

    private static final String CLASS = FeatureUsageReporter.class.getName();
    private static final Logger LOG = Logger.getLogger(CLASS);

    /**
     * Shared instance used only for its write lock, which serializes creation of per-feature
     * reporters; its feature value is never looked up.
     */
    private static final FeatureUsageReporter FEATURE_USAGE_REPORTER = new FeatureUsageReporter("dummy");
    /**
     * Holds one reporter per usage type, so writes to the same feature share a single in-process
     * lock, while different features can write concurrently.
     */
    private static final Map<String, FeatureUsageReporter> FEATURE_MAP = new ConcurrentHashMap<String, FeatureUsageReporter>();

    private String feature;
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock(true);
    private ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();

    private FeatureUsageReporter(String argString) {
        this.feature = argString;
    }

    /**
     * This method is used to populate the FEATURE_MAP with the argument being the key
     * and {@link FeatureUsageReporter} being value, guarded by the write lock of a shared instance
     * 
     * @param argString
     * 
     * @return FeatureUsageReporter
     */

    public static FeatureUsageReporter getFeatureUsageReporter(String argString) {
        try {
            // Double-checked creation: the unlocked get avoids locking on the common path, and the
            // second get under the lock stops two threads from both putting a new reporter.
            if (FEATURE_MAP.get(argString) == null) {
                FEATURE_USAGE_REPORTER.writeLock.lock();
                if (FEATURE_MAP.get(argString) == null) {
                    FeatureUsageReporter fur = new FeatureUsageReporter(argString);
                    FEATURE_MAP.put(argString, fur);
                }
            }
        } finally {
            // The lock is taken only on the creation path, so it is released only if this thread
            // actually holds it.
            if (FEATURE_USAGE_REPORTER.writeLock.isHeldByCurrentThread()) {
                FEATURE_USAGE_REPORTER.writeLock.unlock();
            }
        }
        return FEATURE_MAP.get(argString);
    }

    /**
     * To verify the usage directory path exists or not, creating it if missing.
     * 
     * @param argUsageDirectory
     * 
     * @return true if the directory exists or was created
     */
    public synchronized boolean verifyDirectoryExistance(String argUsageDirectory) {
        String methodName = "verifyDirectoryExistance()";
        try {
            if (StringUtils.isNullOrWhitespace(argUsageDirectory)) {
                return false;
            }
            File directory = new File(argUsageDirectory);
            if (directory.exists()) {
                return true;
            }

            // mkdirs can return false if another process creates the directory at the same moment,
            // so a false here does not always mean the directory is missing.
            return directory.mkdirs();
        } catch (SecurityException argSecurityException) {
            LOG.debug(methodName, "security exception occured with error message : " + argSecurityException.getMessage());
            return false;
        }
    }

    /**
     * 
     * Writes the data in to a file
     * 
     * @param argFileName (file path)
     * @param argToWrite (data to write)
     * @throws IOException
     */
    public void Write(String argFileName, String argToWrite) throws IOException {
        // Null or blank path or data writes nothing and raises no error.
        if (StringUtils.isNullOrWhitespace(argFileName) || StringUtils.isNullOrWhitespace(argToWrite)) {
            return;
        }
        try {
            // The in-process write lock orders threads; the FileLock below guards against other
            // processes. Both are needed, because a JVM rejects overlapping FileLocks taken on the
            // same file by its own threads.
            writeLock.lock();
            // Opened in append mode, so each call adds one record line to the file.
            try (FileOutputStream fos = new FileOutputStream(argFileName, true); FileChannel fc = fos.getChannel();) {
                try (FileLock fl = fc.lock();) {
                    fos.write(argToWrite.getBytes());
                    // Records are always terminated with CRLF, whatever the platform.
                    fos.write("\r\n".getBytes());
                    // Forces data and metadata to disk before the file lock is released, so a
                    // record is durable once Write returns.
                    fc.force(true);
                }
            }
        } finally {
            if (writeLock.isHeldByCurrentThread()) {
                writeLock.unlock();
            }
        }
    }

}
