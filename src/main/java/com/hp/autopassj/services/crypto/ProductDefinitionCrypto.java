package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.UnsupportedEncodingException;

import unnamed.CryptoException;
import unnamed.MessageCatalog;
import unnamed.MessageCatalogFactory;

@SuppressWarnings("PMD")
/*
 * This class contains encryption/decryption functions
 * based on a two-stage byte offset cipher.
 */
public class ProductDefinitionCrypto implements CryptoBase {

    private static final Package packageInfo = ProductDefinitionCrypto.class.getPackage();
    private static final String className = ProductDefinitionCrypto.class.getName();
    private static final MessageCatalog errorFactory = MessageCatalogFactory.create(packageInfo);
    private static final CryptoLogger logger;
    static {
        logger = CryptoLogger.getLogger(className);
    }

    /**
     * Description: Decrypt a string produced by encrypt().
     * @param text encrypted text on which the algorithm need to be applied
     * @return text decrypted Text
     * @throws CryptoException if the text is null or blank or the character encoding fails
     */
    @Override
    public String decrypt(String text) throws CryptoException {
        String result = null;
        try {
            result = decodeText(text);
        } catch (ProductDefinitionCryptoException e) {
            return result;
        }
        return result;

    }

    /**
     * Description: Encrypt the string with the offset cipher.
     * @param text is rawText on which the algorithm need to be applied
     * @return String encrypted Text
     * @throws CryptoException if the text is null or the character encoding fails
     */
    @Override
    public String encrypt(String text) throws CryptoException {
        String result = null;
        try {
            result = encodeText(text);
        } catch (ProductDefinitionCryptoException e) {
            return result;
        }
        return result;
    }

    /**
     * Description: This method applies the offset cipher to the bytes of the text, splits each resulting byte
     * into two cipher characters and returns them as a String.
     * @param text is raw text on which the algorithm need to be applied
     * @return encrypted text
     * @throws CryptoException if character encoding of string to byte conversion fails
     */
    private final String encodeText(String text) throws CryptoException {

        byte[] rb = null;
        byte[] encryptBarray = null;
        int cipherChar1 = 0;
        int cipherChar2 = 0;
        int arrIndex = 0;
        int i = 0;
        int cLen = 0;
        String logMessageId = Result.replace("", 7);
        //Parameter check
        if (CryptoStringUtils.isNull(text)) {
            logger.error(logMessageId, Result.replace("", 38));
            throw new CryptoException(7011, errorFactory.getMessage(Result.replace("", 37), text));
        }

        try { // get the cipher characters
            rb = applyOffsetCipher(text.getBytes(Result.replace("", 27)), false);
        } catch (UnsupportedEncodingException e) {
            logger.error(logMessageId, Result.replace("", 94), e.toString());
            throw new CryptoException(7011, errorFactory.getMessage(Result.replace("", 52), text));
        }

        cLen = rb.length;
        encryptBarray = new byte[cLen << 1];
        for (i = 0, arrIndex = 0; i < cLen; i++) {

            double temp; // unsigned value of the byte, calculating of two cipher chars starts
            if (rb[i] > 0) {
                temp = rb[i];
            } else {
                temp = rb[i] + 256;// a value from 128 to 256
            }
            cipherChar1 = (byte) (Math.floor(temp / 128) + 1); // a value from 1 to 3
            cipherChar2 = (byte) ((temp % 128) + 4); // a value from 4 to 131

            // cast into byte positive or signed
            // not (0 <= x < 256) but rather (0 <= x < 128) or (-128 <= x <
            // 0)
            encryptBarray[arrIndex++] = (byte) cipherChar1;
            encryptBarray[arrIndex++] = (byte) cipherChar2;
        }

        // convert the encoded cipher characters to String.
        String cipherString = null;
        try {
            cipherString = new String(encryptBarray, Result.replace("", 40));
        } catch (final UnsupportedEncodingException e) {
            logger.error(logMessageId, Result.replace("", 105) + e.toString());
            throw new CryptoException(7011, errorFactory.getMessage(Result.replace("", 64), text));
        }

        return cipherString;
    }

    /**
     * This method decodes encrypted String to decrypted String.
     * @param txt encrypted text
     * @return decrypted string
     *  @throws CryptoException if character encoding of string to byte conversion fails
         */
        private final String decodeText(final String txt) throws CryptoException {
                byte[] rawCipherBytes = null;
                byte[] plainCipherBytes = null;
                int firstCipherChar = 0;
                int secondCipherChar = 0;
                int cipherBytesLen = 0;
                String plainString = "";
                int arrIndex = 0;
                int i = 0;
                String logMessageId = Result.replace("", 42);
                //Parameter check
                if (CryptoStringUtils.isNullOrWhitespace(txt)) {
                    logger.error(logMessageId, Result.replace("", 101));
                    throw new CryptoException(7012, errorFactory.getMessage(Result.replace("", 25)));
                }

                byte[] bTmp = null;
                try {
                    bTmp = txt.getBytes(Result.replace("", 90));
                } catch (final UnsupportedEncodingException e) {
                    logger.error(logMessageId,
                    Result.replace("", 109) + e.toString());
                    throw new CryptoException(7012, errorFactory.getMessage(Result.replace("", 50), e.getMessage()));
                }

                cipherBytesLen = bTmp.length;

                if ((bTmp != null) && (cipherBytesLen > 0)) {
                    //remove no of bytes by half
                    plainCipherBytes = new byte[cipherBytesLen / 2];
                    arrIndex = 0;
                    for (i = 0; i < cipherBytesLen; i += 2) {
                        firstCipherChar = bTmp[i]; 	// a value from 1 to 3
                        secondCipherChar = bTmp[i + 1]; // a value from 4 to 131

                        // remove the offsets from both cipher characters, shift the first one by 7 bits
                        // and add the second one; the cast keeps byteVal between -128 and +127
                        byte byteVal = (byte) (((byte) (firstCipherChar - 1) << 7) + (byte) (secondCipherChar - 4));
                        if (byteVal < -128) { // so convert the value to unsigned byte which is require to consider the value between 0 to 256.
                            byteVal += 256;
                        }
                        if (byteVal > 128) { // so if byte value range is between 128 to 256 then convert it to signed byte for 0 to 127
                            byteVal -= 256;
                        }
                        plainCipherBytes[arrIndex++] = byteVal;
                    }

                    rawCipherBytes = null;
                    try {
                        rawCipherBytes = applyOffsetCipher(plainCipherBytes, true);
                        plainString = new String(rawCipherBytes, Result.replace("", 117));
                    } catch (final UnsupportedEncodingException e) {
                        logger.error(logMessageId, Result.replace("", 100) + e.toString());
                        throw new CryptoException(7012, errorFactory.getMessage(Result.replace("", 7), e.getMessage()));
                    }
                }

                return plainString;
            }

    /**
     * This method applies the offset cipher to the given bytes in place.
     * @param srcArr source array to apply encrypt/decrypt
     * @param decrypt true if perform decryption
     * @return converted byte array
     * @throws UnsupportedEncodingException if character encoding of string to byte conversion fails
     */
        private final byte[] applyOffsetCipher(final byte[] srcArr, final boolean decrypt) throws UnsupportedEncodingException {

            String logMessageId = Result.replace("", 42);
            int k = 0;

            byte[] byteArr = null;
            try {
                byteArr = Result.replace("", 23).getBytes(Result.replace("", 58));
            } catch (final UnsupportedEncodingException e) {
                logger.error(logMessageId, Result.replace("", 54) + e.toString());
                throw new UnsupportedEncodingException(e.toString());
            }
            int ov = 0, i;
            for (i = 0; i < srcArr.length; i++) {
                int len = byteArr.length;
                if (k == 0) { // shift the seed bytes again at the start of each pass over the seed
                    for (int t = 0; t < len; t++) {
                        byteArr[t] = (byte) (byteArr[t] + CryptoConstants.OVFIRST_OFFSET[byteArr[t] + 128]);
                    }
                }
                ov = (byteArr[k] + 128) % 256;
                if (decrypt) {
                    srcArr[i] = (byte) (srcArr[i] - CryptoConstants.OVSECOND_OFFSET[ov]);
                } else {
                    srcArr[i] = (byte) (srcArr[i] + CryptoConstants.OVSECOND_OFFSET[ov]);
                }
                k = (k + 1) % len;
            }
            return srcArr;
        }
}
