package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import unnamed.InvalidKeyException2;
import unnamed.MessageCatalogFactory;
import unnamed.MessageCatalog;

/**
 * Holds a secret key used solely for the purpose of HPLicense decryption
 */
public class HPLicenseSymmetricDecryptor  {

    static private final String className = HPLicenseSymmetricDecryptor.class.getName();
    static private final Package pkg = HPLicenseSymmetricDecryptor.class.getPackage();

    static private SecretKey secretKey = null;

    /**
     * Placeholder for the 16 key bytes
     */
    static private byte[] keyBytes = new byte[16];

    static private final CryptoLogger logger = CryptoLogger.getLogger(className);

    static private final MessageCatalog validator = MessageCatalogFactory.create(pkg);

    static {
        try {
            secretKey = new SecretKeySpec(keyBytes, Result.replace("\u0003\u0006\u0017", 66));
        }
        catch (HPLicenseSymmetricDecryptor$NullPointerException er) {
            // ignored; secretKey stays null
        }
    }

    /**
     * Decrypt the data.
     *
     * @param crypted
     *      Base64 representation of data to be decrypted
     * @param key
     *		The key used to decrypt the data
     * @return
     *      The decrypted string. Never returns NULL.
     * @throws CryptoException
     */
    public String decryptData(String crypted, SecretKey key) throws CryptoException {
        String methodName = className + Result.replace("a441!-%\"\u007fvwtr", 111);

        String decrypted = "";
        String errorMsg;
        if (crypted == null || crypted.isEmpty()) {
            errorMsg = validator.getMessage(Result.replace("dssgykx\u007fgm}iaf|:pdewk4rr3rv#$,0!k\"\"+;3;8$!!", 37)) + Result.replace("2)4", 18) + validator.getMessage(Result.replace("~vzcjgg*dt`}doex#ai>ekcq;\u007fd6wowp3qmn$/30<", 29), Result.replace("he}fjbEwk`", 43), Result.replace("Wqtnfn", 4));
            throw new InvalidKeyException2(5999, errorMsg);
        }
        byte[] unencoded = null;
        byte[] decoded = null;
        try {
            unencoded = Base64.base64ToByteArray(crypted);
            HPSymmetricEncryption rsae = new HPSymmetricEncryption(key);
            decoded = rsae.decrypt(unencoded);
            decrypted = new String(decoded, Result.replace("TVE)=", 1));
        }
        catch (GeneralSecurityException er) {
            errorMsg = 	validator.getMessage(Result.replace("vmmuk}nmu#3;30*h\":;%9b$ a<816:&3y<<9)%-*6//", 55)) +
                    Result.replace(">% ", 30) +
                    validator.getMessage(Result.replace("939>5:d/g{g`vsafd%\u007fhmzbxfj:pxtj`jo2i{gt/dbmicc", 122));
            logger.error(methodName, er.getMessage());
            throw new InvalidKeyException2(7019, errorMsg);
        }
        catch(UnsupportedEncodingException uee) {
            errorMsg = 	validator.getMessage(Result.replace("3& :&6+*08.$.+/o'16*4i!'d'%.+!#4|716$.(-342", 82)) +
                    Result.replace("8#:", 24) +
                    validator.getMessage(Result.replace("tp|ypyy0zxbgsplii&zohy\u007fg{i?w}wgogl7n~di0y!(.& ", 23));
            logger.error(methodName, uee.getMessage());
            throw new InvalidKeyException2(7019, errorMsg);
        }

        return(decrypted);
    }

    /**
     *
     * @param crypted String base64 encoded and encrypted
     * @return Clear text
     * @throws CryptoException
     */
    public final String decrypt(String crypted) throws CryptoException {
        String decrypted = null;
        try {
            decrypted = decryptData(crypted, secretKey);
        }
        catch (HPLicenseSymmetricDecryptor$NullPointerException err) {
            // ignored; null is returned
        }
        return (decrypted);
    }
}
