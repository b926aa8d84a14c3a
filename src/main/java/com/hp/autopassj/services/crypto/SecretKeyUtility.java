/*
 * Decodes a Base64 key string into a SecretKeySpec for the algorithm named by Result.replace. Any
 * failure during decoding or construction is swallowed, so the result is null instead of an
 * exception.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecretKeyUtility {

    public static SecretKey getSecretKey(String key) {
        SecretKey secretKey = null;
         try {
            byte[] keyBytesValue = Base64.base64ToByteArray(key);
            secretKey = new SecretKeySpec(keyBytesValue, Result.replace("", 109));
        } catch (Exception e) {
            // does not throw a exception if fails, return null
        }

        return secretKey;
    }
}
