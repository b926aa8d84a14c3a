package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecretKeyCacheManager {
    private static Map<String, SecretKey> secretKeysByHash = new HashMap<String, SecretKey>();
    private static Map<String, String> hashesByKey = new HashMap<String, String>();

    private static byte[] keyBytes = {};
    private static String keySource = Result.replace("", 56);
    private static SecretKey currentKey = null;

        private static final String className = SecretKeyCacheManager.class.getName();
    private static final Package packageInfo = SecretKeyCacheManager.class.getPackage();
    private static final CryptoLogger logger;
    static {
        logger = CryptoLogger.getLogger(className);
        // Register the default key; if the signature algorithm is unavailable, the default key is left out of the cache.
        try {
            String hash = SignatureCalculator.signature(keySource);
            Base64.base64ToByteArray(keySource);
            currentKey = new SecretKeySpec(keyBytes, Result.replace("", 78));
            if (!hashesByKey.containsKey(keySource))
                hashesByKey.put(keySource, hash);
            if (!secretKeysByHash.containsKey(hash))
                secretKeysByHash.put(hash, currentKey);
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public static String addSecretkey(String secretkey) {
        //Add the new secret key to the existing secretKey list.
        String msgId = className + Result.replace("", 97);
        String insVerifyName = Result.replace("", 3);

        String hash = null;
        byte[] keyBytes = null;

        try {
            hash = SignatureCalculator.signature(secretkey);
            keyBytes = Base64.base64ToByteArray(secretkey);
            currentKey = new SecretKeySpec(keyBytes, Result.replace("", 95));
            if (!hashesByKey.containsKey(secretkey))
                hashesByKey.put(secretkey, hash);
            if (!secretKeysByHash.containsKey(hash))
                secretKeysByHash.put(hash, currentKey);
            return secretkey;
        } catch (NoSuchAlgorithmException e) {
            logger.error(msgId, e.getMessage());
            throw new IllegalArgumentException(insVerifyName + e.getMessage());
        } catch (Exception e) {
            logger.error(msgId, e.getMessage());
            throw new IllegalArgumentException(insVerifyName + e.getMessage());
        }
    }

    public static SecretKey getSecretkey(String keyhash) {
        //Return the corresponding secret key for the given hash value, if it exists,
        //otherwise return null.
        try {
            return secretKeysByHash.get(keyhash);
        } catch (SecretKeyCacheManagerException e) {
            return null;
        }
    }

    public static String getSecretKeyHashValue(String secretkey) {
        //Return the corresponding secret key hash value for the given secret key,
        //if it exists, otherwise return null.
        try {
            return hashesByKey.get(secretkey);
        } catch (SecretKeyCacheManagerException e) {
            return null;
        }
    }

    public static SecretKey getSecretKeyBasedOnKeyId(String keyId) {
        //Return the corresponding secret key for the given keyId of secret key,
        //if it exists, otherwise return null.
        try {
            String hashKey = getSecretKeyHashValue(keyId);
            return getSecretkey(hashKey);
        } catch (SecretKeyCacheManagerException e) {
            return null;
        }
    }
}
