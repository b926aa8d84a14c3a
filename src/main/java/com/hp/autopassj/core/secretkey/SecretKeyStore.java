package com.hp.autopassj.core.secretkey;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.SecretKeyException;
import com.hp.autopassj.exception.core.SecretKeyNotFoundException;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.exception.secretkey.SecretKeyStoreException;
import com.hp.autopassj.services.logger.Logger;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * In-memory store of the secret keys of a group's instant-on licences, one for each product (feature
 * id and version), read from and written to the secret key data source through SecretKeyAccessor.
 * When the secret key scheduler is enabled, the keys held are written back at its interval.
 */
public class SecretKeyStore {

    private static final Package PACKAGE = SecretKeyStore.class.getPackage();
    private static final String CLASS = SecretKeyStore.class.getName();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CLASS);

    /**
     * Executor of the write-back task; null while the scheduler is not running.
     */
    public ScheduledExecutorService executor = null;

    private final SecretKeyAccessor m_secretKeyAccessor;

    private final SecretKeyDataSource m_secretKeyDataSource;

    private final String m_autopassGroup;

    /** The keys held, by product key; null until first read. */
    private HashMap<String, SecretKey> m_secretKeys = null;

    /**
     * @param argSecretKeyDataSource the data source of the secret keys
     * @param argAutopassGroup       the AutoPass group
     */
    public SecretKeyStore(SecretKeyDataSource argSecretKeyDataSource, String argAutopassGroup)
            throws CryptoException, SecretKeyStoreException {
        m_secretKeyDataSource = argSecretKeyDataSource;
        m_autopassGroup = argAutopassGroup;
        m_secretKeyAccessor = new SecretKeyAccessor(argSecretKeyDataSource, argAutopassGroup);
    }

    /**
     * @return the key under which the secret key of a feature is stored, "featureID~featureVersion"
     */
    private static String productKey(int argFeatureID, String argFeatureVersion) {
        // Feature 1234 at version "2.0" gives "1234~2.0". A null version becomes the text "null".
        return argFeatureID + "~" + argFeatureVersion;
    }

    /**
     * Reads the keys from the data source when none are held yet or the data source changed. The
     * accessor keeps a key held here when its stored copy has fewer used days (see comparewithStore).
     */
    private synchronized HashMap<String, SecretKey> secretKeys() throws SecretKeyException {
        // The held map is replaced by the one the accessor returns. Keys put in the old map stay
        // only if the accessor gives them back.
        if (m_secretKeys == null || m_secretKeyDataSource.isSecretKeyModified()) {
            m_secretKeys = m_secretKeyAccessor.readSecretKeyObject();
        }
        return m_secretKeys;
    }

    /**
     * @param argFeatureID      feature id
     * @param argFeatureVersion feature version
     * @return the secret key of the feature
     * @throws SecretKeyNotFoundException if the feature has no secret key
     * @throws SecretKeyException if its secret key was found altered or cannot be read
     */
    public SecretKey getSecretKey(int argFeatureID, String argFeatureVersion)
            throws SecretKeyNotFoundException, SecretKeyException, CryptoException {
        String productKey = productKey(argFeatureID, argFeatureVersion);
        SecretKey secretKey = secretKeys().get(productKey);
        // An unknown product reports 7015 before validity is checked. A key marked invalid reports
        // 7014.
        if (secretKey == null) {
            throw new SecretKeyNotFoundException(7015, MESSAGES.getFormattedMessage("exception.seckey.notfound", productKey));
        }
        if (!secretKey.isBIsValidSecretKey()) {
            throw new SecretKeyException(7014, MESSAGES.getFormattedMessage("exception.seckey.invalid", productKey));
        }
        return secretKey;
    }

    /**
     * Stores the secret key of a feature and writes it to the data source.
     *
     * @param argFeatureID      feature id
     * @param argFeatureVersion feature version
     * @param argSecretKey      the key
     * @throws SecretKeyException if the key cannot be written
     */
    public void createSecretKey(int argFeatureID, String argFeatureVersion, SecretKey argSecretKey)
            throws SecretKeyException, CryptoException {
        String productKey = productKey(argFeatureID, argFeatureVersion);
        HashMap<String, SecretKey> newKey = new HashMap<String, SecretKey>();
        newKey.put(productKey, argSecretKey);
        // Writing first means a failed write leaves the key out of memory too. The lock stops a
        // re-read from replacing the map between the write and the put.
        synchronized (this) {
            m_secretKeyAccessor.writeSecretKeyObject(newKey);
            // If the write makes the data source report a change, secretKeys() reads it again and
            // the put goes into the fresh map.
            secretKeys().put(productKey, argSecretKey);
        }
        LOG.debug("createSecretKey", MESSAGES.getFormattedMessage("info.seckey.created", productKey));
    }

    /**
     * @param argProductKey     product key
     * @param argUsedDayCount   used day count read from the data source
     * @return true when this store holds the product's key with more used days than the data source,
     *         so that the key held is the one to use
     */
    public synchronized boolean comparewithStore(String argProductKey, int argUsedDayCount) {
        // Looks only at the map held and never reads the data source, so before the first read it
        // returns false.
        SecretKey held = m_secretKeys == null ? null : m_secretKeys.get(argProductKey);
        // Equal counts return false, so the stored copy wins a tie.
        return held != null && held.getUsedDayCount() > argUsedDayCount;
    }

    /**
     * @param argProductKey product key
     * @return the key held for the product, or null
     */
    public synchronized SecretKey getStoreSecKeyObject(String argProductKey) {
        return m_secretKeys == null ? null : m_secretKeys.get(argProductKey);
    }

    /**
     * Deletes every secret key, held and stored.
     */
    public synchronized void deleteSecretKeys() throws AutopassJException {
        m_secretKeyAccessor.deleteSecretKeys();
        // Nulling the map makes the next access read the data source again.
        m_secretKeys = null;
    }

    /**
     * Writes the keys held to the data source.
     */
    private void writeSecretKeys() throws SecretKeyException {
        HashMap<String, SecretKey> held;
        synchronized (this) {
            // A shallow copy is taken under the lock so the write can run without holding it. The
            // SecretKey objects themselves are shared.
            held = m_secretKeys == null ? null : new HashMap<String, SecretKey>(m_secretKeys);
        }
        // Nothing is written before the first read or when no key is held.
        if (held != null && !held.isEmpty()) {
            m_secretKeyAccessor.writeSecretKeyObject(held);
        }
    }

    /**
     * Starts writing the keys held to the data source at the secret key scheduler's interval (in
     * seconds). Failures go to the product's SecretKeyScheduler.
     */
    public void startSecKeyStoreScheduler() {
        // A running executor is reused, so calling this twice without stopping schedules a second
        // periodic write on it.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Only SecretKeyException is handled here. An unchecked exception ends the
                    // periodic task, since scheduleAtFixedRate runs no further after a throw.
                    writeSecretKeys();
                } catch (SecretKeyException e) {
                    handleSchedulerException("startSecKeyStoreScheduler", e);
                }
            }
        };
        // The delay is both the first wait and the period, in seconds: 300 writes after five
        // minutes and then every five minutes. A value of zero or less makes scheduleAtFixedRate
        // throw IllegalArgumentException, which is not caught here.
        long delay = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
                .getSecretKeyStoreSchedulerDelay();
        try {
            executor.scheduleAtFixedRate(task, delay, delay, TimeUnit.SECONDS);
        } catch (RejectedExecutionException e) {
            handleSchedulerException("startSecKeyStoreScheduler", e);
        }
    }

    /**
     * Writes the keys held a last time and stops the scheduler.
     */
    public void stopSecKeyStoreScheduler() {
        try {
            // The last write runs in the calling thread, even when the scheduler never started.
            writeSecretKeys();
        } catch (SecretKeyException e) {
            handleSchedulerException("stopSecKeyStoreScheduler", e);
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void handleSchedulerException(String argMethodName, Exception argException) {
        LOG.info(argMethodName, argException.toString());
        SecretKeyScheduler scheduler = ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager()
                .getSecretKeySchedulerObject();
        if (scheduler != null) {
            scheduler.handleSecretKeySchedulerException(argMethodName, argException);
        }
    }
}
