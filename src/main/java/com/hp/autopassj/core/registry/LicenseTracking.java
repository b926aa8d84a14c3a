/*
 * Stores and reads encrypted key-value pairs in two java.util.prefs trees at once: a system-level
 * node under primaryRegistryKeys and a user-level node under secondaryRegistryKeys. Writes go to
 * both trees, flushing each one, and a failure in one tree does not stop the write to the other.
 * Reads look in the system tree first and fall back to the user tree, copying a value found in
 * only one tree into the other. Both keys and values are encrypted with the PDF crypto type before
 * storage, so a read only matches if the requested key encrypts to the same string it did when
 * written. The two Preferences roots are static and shared by every instance; the constructor
 * creates them only once.
 */
package com.hp.autopassj.core.registry;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.services.crypto.AutopassCryptoHandler;
import com.hp.autopassj.services.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

public class LicenseTracking implements CommuterSecretKey {

    public static final String M_PRIMARYREGISTRYKEYS = "primaryRegistryKeys";
    public static final String M_SECONDARYREGISTRYKEYS = "secondaryRegistryKeys";
    /**
     * Static and public, so every instance and any outside code share the same root; it stays null
     * until the first instance is constructed.
     */
    public static Preferences m_systemLevelPreference = null;
    public static Preferences m_userLevelPreference = null;

    private static final Package PACKAGE = LicenseTracking.class.getPackage();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(LicenseTracking.class.getName());
    private static final String CLASS = LicenseTracking.class.getName();
    /**
     * Default passed to Preferences.get, so a missing entry reads back as this marker instead of
     * null.
     */
    private static final String NA = "NA";
    private static final String EMPTY_STRING = "";

    public LicenseTracking() {
        init();
    }

    private void init() {

        // Only the first construction sets up the root, which is why the null check guards it. A
        // failure while creating the child node is logged, and the root stays assigned.
        if (m_systemLevelPreference == null) {
            m_systemLevelPreference = Preferences.systemNodeForPackage(LicenseTracking.class);
            try {
                // Preferences.node creates a missing child, so this makes sure the subtree exists
                // before any write checks for it with nodeExists.
                if (!m_systemLevelPreference.nodeExists(M_PRIMARYREGISTRYKEYS)) {
                    m_systemLevelPreference.node(M_PRIMARYREGISTRYKEYS);
                }
            }
            catch (final Exception e) {
                LOG.error("LicenseTracking.init()", MESSAGES.getFormattedMessage("exception.registry.system.init", e.getMessage()));
            }
        }

        if (m_userLevelPreference == null) {
            m_userLevelPreference = Preferences.userNodeForPackage(LicenseTracking.class);
            try {
                if (!m_userLevelPreference.nodeExists(M_SECONDARYREGISTRYKEYS)) {
                    m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS);
                }
            }
            catch (final Exception e) {
                LOG.error("LicenseTracking.init()", MESSAGES.getFormattedMessage("exception.registry.user.init", e.getMessage()));
            }
        }
    }

    /* (non-Javadoc)
     * @see com.hp.autopassj.core.registry.CommuterSecretKey#put(java.lang.String, java.lang.String)
     */
    @Override
    public void put(String arglicenseCheckSum, String argCheckedInDate) {
        // Null or empty keys and values are silently ignored, with no exception or log entry.
        if ((arglicenseCheckSum != null) && !arglicenseCheckSum.equals(EMPTY_STRING)) {
            if ((argCheckedInDate != null) && !argCheckedInDate.equals(EMPTY_STRING)) {
                writerBlock(arglicenseCheckSum, argCheckedInDate);
            }
        }
    }

    /**
     * If either the key or the value fails to encrypt, the helper returns null and nothing is
     * written to either tree.
     */
    private void writerBlock(String arglicenseCheckSum, String argCheckedInDate) {
        final String encryptedValue = cryptoEncrypter(argCheckedInDate);
        final String encryptedKey = cryptoEncrypter(arglicenseCheckSum);
        if ((encryptedKey != null) && (encryptedValue != null)) {
            try {
                if (m_systemLevelPreference.nodeExists(M_PRIMARYREGISTRYKEYS)) {
                    m_systemLevelPreference.node(M_PRIMARYREGISTRYKEYS).put(encryptedKey, encryptedValue);
                    // Flushing the root node writes this node and its descendants to the backing
                    // store, so the new entry under primaryRegistryKeys is persisted.
                    m_systemLevelPreference.flush();
                    LOG.debug("LicenseTracking.writerBlock(String Key, String Value)",
                            MESSAGES.getFormattedMessage("info.writing.to.system.registry.success", encryptedKey, argCheckedInDate));
                }
            }
            catch (final Exception e) {
                // A failed system write is logged only at info level and does not stop the
                // user-level write below, so the two trees can end up holding different entries.
                final String message = MESSAGES.getMessage("exception.writing.system.registry");
                LOG.info("LicenseTracking.writerBlock(String Key, String Value)", message + " - " + e.getMessage());
            }

            try {
                if (m_userLevelPreference.nodeExists(M_SECONDARYREGISTRYKEYS)) {
                    m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS).put(encryptedKey, encryptedValue);
                    m_userLevelPreference.flush();
                    LOG.debug("LicenseTracking.writerBlock(String Key, String Value)",
                            MESSAGES.getFormattedMessage("info.writing.to.user.registry.success", encryptedKey, argCheckedInDate));
                }

            }
            catch (final Exception e) {
                final String message = MESSAGES.getMessage("exception.writing.user.registry");
                LOG.info("LicenseTracking.writerBlock(String Key, String Value)", message + " - " + e.getMessage());
            }
        }
    }

    @Override
    public void put(Map<String, String> argCheckInInfoMap) {
        // Each entry is checked on its own; entries with a null or empty key or value are skipped,
        // and the rest are still written.
        if (argCheckInInfoMap != null) {
            for (final Map.Entry<String, String> entry : argCheckInInfoMap.entrySet()) {
                if ((entry.getKey() != null) && !entry.getKey().equals(EMPTY_STRING)) {
                    if ((entry.getValue() != null) && !entry.getValue().equals(EMPTY_STRING)) {
                        writerBlock(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.hp.autopassj.core.registry.CommuterSecretKey#get(java.util.Set)
     */
    @Override
    public Map<String, String> get(Set<String> keySet) {
        Map<String, String> resultMap = new HashMap<>();
        String valueStr = null;
        // Throws NullPointerException if keySet is null. Null keys are skipped, while keys with no
        // stored value are kept and mapped to null, so the result can contain null values.
        for (final String key : keySet) {
            if (key != null) {
                valueStr = readBlock(key);
                resultMap.put(key, valueStr);
            }
        }
        return resultMap;
    }

    /* (non-Javadoc)
     * @see com.hp.autopassj.core.registry.CommuterSecretKey#get(java.lang.String)
     */
    @Override
    public String get(String key) {
        String result = null;

        // A null or empty key returns null without touching either tree, just as a key that is not
        // stored would.
        if ((key != null) && !key.equals(EMPTY_STRING)) {
            result = readBlock(key);
        }
        return result;
    }

    private String readBlock(String key) {
        String primatyResultKey = null;
        String decryptedValue = null;
        // Reads match only if this encryption gives the same string that writerBlock stored for
        // the key.
        final String encryptedKey = cryptoEncrypter(key);

        try {
            if (m_systemLevelPreference.nodeExists(M_PRIMARYREGISTRYKEYS)) {
                primatyResultKey = m_systemLevelPreference.node(M_PRIMARYREGISTRYKEYS).get(encryptedKey, NA);
                // A stored value counts as present only when it is not null, the NA default or
                // empty; a stored NA is therefore treated the same as a missing one.
                if (!NullUtils.isNull(primatyResultKey) && !primatyResultKey.equals(NA) && !primatyResultKey.equals(EMPTY_STRING)) {
                    decryptedValue = cryptoDecrypter(primatyResultKey);
                }
            }
            else {
                // If the system subtree is missing, it is created here and the lookup falls
                // through to the user tree.
                m_systemLevelPreference.node(M_PRIMARYREGISTRYKEYS);
            }
        }
        catch (final Exception e) {
            final String message = MESSAGES.getFormattedMessage("exception.to.get.system.registry.details", key);
            LOG.error("LicenseTracking.readBlock()", message + "-" + e.getMessage());
        }

        // keep the system and user registries in sync
        try {
            if (m_userLevelPreference.nodeExists(M_SECONDARYREGISTRYKEYS)) {
                // When the system tree had the value, it is copied into the user tree only if the
                // user tree lacks it; an existing user value is never overwritten.
                if (!NullUtils.isNull(primatyResultKey) && !primatyResultKey.equals(NA) && !primatyResultKey.equals(EMPTY_STRING)) {
                    final String secondaryResultKey = m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS).get(encryptedKey, NA);
                    if (NullUtils.isNull(secondaryResultKey) || secondaryResultKey.equals(NA) || secondaryResultKey.equals(EMPTY_STRING)) {
                        m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS).put(encryptedKey, primatyResultKey);
                    }
                }
                else {
                    // When the system tree had nothing, the user tree is checked. A value found
                    // there is copied back into the system tree and decrypted as the result;
                    // otherwise the result is null.
                    final String secondaryResultKey = m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS).get(encryptedKey, NA);
                    if (!NullUtils.isNull(secondaryResultKey) && !secondaryResultKey.equals(NA) && !secondaryResultKey.equals(EMPTY_STRING)) {
                        m_systemLevelPreference.node(M_PRIMARYREGISTRYKEYS).put(encryptedKey, secondaryResultKey);
                        decryptedValue = cryptoDecrypter(secondaryResultKey);
                    }
                    else {
                        decryptedValue = null;
                    }
                }
            }
            else {
                // If the user subtree is missing it is created, and a value found in the system
                // tree is copied into it.
                m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS);
                if (!NullUtils.isNull(primatyResultKey) && !primatyResultKey.equals(NA) && !primatyResultKey.equals(EMPTY_STRING)) {
                    m_userLevelPreference.node(M_SECONDARYREGISTRYKEYS).put(encryptedKey, primatyResultKey);
                }
            }
        }
        catch (final Exception e) {
            final String message = MESSAGES.getFormattedMessage("exception.to.get.user.registry.details", key);
            LOG.error("LicenseTracking.readBlock()", message + "-" + e.getMessage());
        }

        // This debug line is logged even when nothing was found or an exception was caught above.
        LOG.debug("LicenseTracking.readBlock()", MESSAGES.getFormattedMessage("info.reading.registry.success", key));
        return decryptedValue;
    }

    /**
     * Returns null for a null input or a CryptoException, and callers treat a null result as a
     * reason to skip the write.
     */
    private String cryptoEncrypter(String value) {
        String encryptedString = null;
        try {
            if (value != null) {
                encryptedString = AutopassCryptoHandler.getEncryptedString(AutopassCryptoHandler.CryptoType.PDF, value);
            }
        }
        catch (CryptoException ce) {
            String message = MESSAGES.getMessage("exception.crypto.encryption");
            LOG.error("LicenseTracking.refreshAndGet()", message, ce);
        }
        return encryptedString;
    }

    /**
     * Returns null for a null input or when decryption throws CryptoException, so readBlock then
     * reports the value as absent.
     */
    private String cryptoDecrypter(String value) {
        String decryptedString = null;

        try {
            if (value != null) {
                decryptedString = AutopassCryptoHandler.getDecryptedString(AutopassCryptoHandler.CryptoType.PDF, value);
            }
        }
        catch (CryptoException ce) {
            String message = MESSAGES.getMessage("exception.crypto.decryption");
            LOG.error("LicenseTracking.cryptoDecrypter()", message, ce);
        }
        return decryptedString;
    }
}
