/*
 * Hashes strings, byte arrays and stream contents with MessageDigest and returns the digest as
 * lowercase hexadecimal text. A static initializer fetches a crypto Provider once. Each digest
 * call uses that provider when it is present and the JDK's default provider lookup otherwise. The
 * convenience overloads get their algorithm names from Result.replace and pass them to the
 * overloads that take an explicit algorithm. licenseSignature trims and filters a license string
 * before hashing it with the default algorithm.
 */
package com.hp.autopassj.common.util;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.crypto.SecurityProvider;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import unnamed.SecurityServiceException;

public class SignatureCalculator {
    // --------------------------- Constants -------------------------------
    private static MessageDigest messageDigest = null;
    /**
     * Null when SecurityProvider.getProvider fails; it is assigned from a local after the try
     * because a static final field must be assigned exactly once.
     */
    private static final Provider provider;

    static {
        Provider securityProvider = null;
        try {
            messageDigest = null;
            securityProvider = SecurityProvider.getProvider();
        } catch (SecurityServiceException exception) {
            // the default provider is used when none is available
        }
        provider = securityProvider;
    }

    /**
     * Computes the password signature for the text.
     */
    public static String passwordSignature(String text) throws NoSuchAlgorithmException {
        try {
            Result.replace("", 57);
            // The algorithm name comes from Result.replace; a SecurityServiceException raised in
            // this block yields null, while NoSuchAlgorithmException for an unknown name
            // propagates to the caller.
            return signature(text, Result.replace("", 61));
        }
        catch (SecurityServiceException exception)
              {
              return null;
              }
    }

    /**
     * Computes the password signature for the bytes.
     */
    public static String passwordSignature(byte[] bytes) throws NoSuchAlgorithmException {
        try {
            Result.replace("", 108);
            return signature(bytes, Result.replace("", 114));
        }
        catch (SecurityServiceException exception) {
              return null;
              }
    }

    /**
     * Computes the signature for the text using the default algorithm.
     */
    public static String signature(String text) throws NoSuchAlgorithmException
         {
         try  {
               Result.replace("", 93);
               return signature(text, Result.replace("", 77));
         }
         catch (SecurityServiceException exception)   {
                return null;
                }
     }
    /**
     * Computes the signature for the text.
     */
    public static String signature(String text, String algorithm) throws NoSuchAlgorithmException
        {
         try
           {
            MessageDigest messageDigest = null;
            if (provider != null)  {
                messageDigest = MessageDigest.getInstance(algorithm, provider);
            }
            else  {
                messageDigest = MessageDigest.getInstance(algorithm);
            }
            messageDigest.update(text.getBytes(), 0, text.length());
            byte[] digest = messageDigest.digest();
            // A BigInteger with signum 1 treats the digest as unsigned, and toString(16) drops
            // leading zeros, so a digest starting with byte 0x0A gives text starting with "a", and
            // the result can be shorter than two characters per byte.
            return new BigInteger(1, digest).toString(16);
           }
         catch (SecurityServiceException exception)
           {
           return null;
           }
    }

    public static String signature(ByteArrayOutputStream stream) throws NoSuchAlgorithmException {
        try {
            return signature(stream, Result.replace("", 39));
        }
        catch (SecurityServiceException exception)
          {
          return null;
          }
    }

    /**
     * Hashes the bytes currently buffered in the stream; unlike the other explicit-algorithm
     * overloads it has no SecurityServiceException handler.
     */
    public static String signature(ByteArrayOutputStream stream, String algorithm) throws NoSuchAlgorithmException {
             MessageDigest messageDigest = null;
            if (provider != null)  {
                messageDigest = MessageDigest.getInstance(algorithm, provider);
            }
            else  {
                messageDigest = MessageDigest.getInstance(algorithm);
             }
            messageDigest.update(stream.toByteArray());
            byte[] digest = messageDigest.digest();
            return new BigInteger(1, digest).toString(16);
           }

    /**
     * Computes the signature for bytes.
     */
    public static String signature(byte[] bytes, String algorithm) throws NoSuchAlgorithmException {
        try{
            MessageDigest messageDigest = null;
            if (provider != null) {
                messageDigest = MessageDigest.getInstance(algorithm, provider);
            }
            else {
                messageDigest = MessageDigest.getInstance(algorithm);
            }
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            return new BigInteger(1, digest).toString(16);
            }
         catch (SecurityServiceException exception){
            return null;
            }
    }

    /**
     * Computes the licence signature for a subset of the license string. The string is cut just before its first
     * double quote.
     */
    public static String licenseSignature(String text) throws NoSuchAlgorithmException {
        // Null input yields null instead of a digest.
        if (text == null)
        {
            return null;
        }

        // For example, for the text ab"cd only ab is kept; with no quote the whole string is
        // hashed.
        int position = text.indexOf('"');
        if (position != -1) {
            text = text.substring(0, position);
        }
        // Every match of the regular expression returned by Result.replace is removed, and the
        // remainder is hashed with the single-argument signature, that is, the default algorithm.
        return signature(text.replaceAll(Result.replace("", 114), ""));
    }

}
