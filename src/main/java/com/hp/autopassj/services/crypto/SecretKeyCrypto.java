package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.util.StringTokenizer;

import unnamed.CryptoException;
import unnamed.MessageCatalog;
import unnamed.MessageCatalogFactory;
import unnamed.SecretKeyException;

/*
 * This class contains encryption/decryption functions
 * built on top of ProductDefinitionCrypto and a rotating crypt key.
 */
@SuppressWarnings("PMD")
public class SecretKeyCrypto extends ProductDefinitionCrypto {

    private static final Package packageInfo = SecretKeyCrypto.class.getPackage();
    private static final String className = SecretKeyCrypto.class.getName();
    private static final MessageCatalog errorFactory2 = MessageCatalogFactory.create(packageInfo);
    private static final CryptoLogger logger;
    static {
        logger = CryptoLogger.getLogger(className);
    }

    /**
     * Description: This method encrypts text. A text that forms a single token is encrypted with the
     * offset cipher of ProductDefinitionCrypto, any other text with the rotating crypt key.
     *
     * @param text
     *            The text to encrypt
     * @return String
     *            The encrypted text
     * @throws SecretKeyException
     *            When the offset encryption fails
     */
      @Override
      public String encrypt(String text) throws SecretKeyException {
          StringBuilder cipher = new StringBuilder("");
          if (!CryptoStringUtils.isNull(text)) {
              if (new StringTokenizer(text, "").countTokens() == 1) {
                  try {
                      return super.encrypt(text);
                  } catch (CryptoException ce) {
                      logger.error(Result.replace("", 41), Result.replace("", 83), ce);
                      throw new SecretKeyException(7009, errorFactory2.getMessage(Result.replace("", 122), ce.getMessage()));
                  }
              } else {
                  String trimmedRawText = cryptTrim(text);
                  int totalLength = Result.replace("", 118).length();
                  int length = text.length();
                  int firstIndex, secondIndex, index, offset;
                  String plainChar, key, changeChar;

                  if (!CryptoStringUtils.isNull(trimmedRawText)) { // the "to encrypt string" should not be null.
                      for (index = 0; index < length; index++) { // for each character
                          // get index in crypt key of plain character
                          firstIndex = Result.replace("", 43).indexOf(trimmedRawText.charAt(index));
                          // make the offset not go over the end of the key
                          offset = (index + length) % Result.replace("", 69).length();
                          // get key character
                          key = Result.replace("", 2).substring(offset, offset + 1);
                          // add index in crypt key of key character
                          firstIndex += Result.replace("", 13).indexOf(key);
                          firstIndex = firstIndex % totalLength;
                          // count the index back from the end of the crypt key
                          secondIndex = totalLength - firstIndex;
                          secondIndex = secondIndex % totalLength;
                          // And last we add the character to the string that corresponds to the indexed value
                          changeChar = Result.replace("", 118).substring(secondIndex, secondIndex + 1);
                          cipher.append(changeChar);
                      }
                  }
              }
          }
          return cipher.toString();
      }

    /**
     * Description: This method decrypts the text value with the offset cipher of ProductDefinitionCrypto
     * @param text is encrypted text on which the algorithm need to be applied
     * @return String
     *            The decrypted text
     * @throws SecretKeyException
     *            When the text is null or empty or the decryption process fails
     */
      @Override
      public String decrypt(String text) throws SecretKeyException {
          if (CryptoStringUtils.isNull(text)) { // null or empty strings are not accepted
              logger.error(Result.replace("", 101), Result.replace("", 16));
              throw new SecretKeyException(7010, errorFactory2.getMessage(Result.replace("", 30)));
          } else {
              try {
                  return super.decrypt(text);
              } catch (CryptoException e) {
                  logger.error(Result.replace("", 125), Result.replace("", 48), e);
                  throw new SecretKeyException(7010, errorFactory2.getMessage(Result.replace("", 110), e.getMessage()));
              }
          }
      }

    /**
     * This method keeps only the characters of the text that occur in the crypt key
     * @param rawText string need to be updated
     * @return String
     *            The text without the other characters
     */
    public static String cryptTrim(String rawText) throws StringIndexOutOfBoundsException {
        StringBuilder trimmedText = new StringBuilder("");
        char tempChar;
        int length = rawText.length();
        for (int i = 0; i < length; i++) {
            tempChar = (char) rawText.charAt(i);
            if (tempChar != '\0' && Result.replace("", 98).indexOf(tempChar) != -1) {
                trimmedText.append(rawText.charAt(i));
            }
        }
        return trimmedText.toString();
    }
}
