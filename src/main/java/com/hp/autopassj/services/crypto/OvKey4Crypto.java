/*
 * Turns a text license key into a string of '~'-terminated fields and then into a License. decrypt
 * splits the key from an optional annotation, and prepareInput derives byteLimit from the key
 * length. decodeCharacters then unpacks the key's characters into bytes, and extractPayload checks
 * the length header, the CRC16 checksum and the version byte. applyOffsets removes a seeded offset
 * from the payload, and formatPayload renders the typed fields. The fields byteLimit, decodedText
 * and m_iOvKeyVersion carry the results from step to step, so the steps must run in this order
 * within one decrypt call.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.InvalidKeyException;
import unnamed.KeyLengthException;
import unnamed.ChecksumException;
import unnamed.KeyDecodeException;
import unnamed.MessageCatalogFactory;
import unnamed.MessageCatalog;

public final class OvKey4Crypto implements CryptoBase {
    private static final Package ownerPackage = OvKey4Crypto.class.getPackage();
    private static final String className = OvKey4Crypto.class.getName();
    private static final MessageCatalog messages = MessageCatalogFactory.create(ownerPackage);
    private static final CryptoLogger logger = CryptoLogger.getLogger(className);
    /**
     * Set to 4 by extractPayload once a record passes its checksum and version check;
     * decodeAndStore and decrypt act on the payload only when it equals 4.
     */
    public int m_iOvKeyVersion;
    /**
     * Result of the last successful decode, with the annotation appended by decrypt; returned by
     * decrypt.
     */
    private String decodedText;
    /**
     * Most bytes decodeCharacters will produce, and the largest payload length extractPayload
     * accepts.
     */
    private int byteLimit;

    public OvKey4Crypto() {
        decodedText = null;
        byteLimit = 0;
        m_iOvKeyVersion = 0;
    }

    private void prepareInput(String tlasDecoded) throws InvalidKeyException, ChecksumException, KeyLengthException, KeyDecodeException {
        String func = Result.replace("", 41);
        if (CryptoStringUtils.isNullOrWhitespace(tlasDecoded)) {
            logger.error(func, Result.replace("", 53));
            throw new InvalidKeyException(1006, Result.replace("", 14));
        } else {
            logger.debug(func, Result.replace("", 100) + tlasDecoded);
            int key_size = tlasDecoded.length();
            // Two key characters per byte, rounded up. A 16-character key gives (16 + 1) / 2 = 8,
            // and a 15-character key also gives 8.
            this.byteLimit = (key_size + 1) / 2;
            logger.debug(func, Result.replace("", 125) + key_size);
            logger.debug(func, Result.replace("", 71) + this.byteLimit);
            decodeAndStore(tlasDecoded);
        }
    }

    private void decodeAndStore(String tlasDecoded) throws InvalidKeyException, ChecksumException, KeyLengthException, KeyDecodeException {
        // An empty result skips decoding, so decodedText keeps whatever it held before.
        String tlasEncoded = normalizeKey(tlasDecoded);
        if (!CryptoStringUtils.isNullOrWhitespace(tlasEncoded)) {
            byte[] payLoad = extractPayload(tlasEncoded);
            if (this.m_iOvKeyVersion == 4) {
                this.decodedText = formatPayload(payLoad);
            }
        }
    }

    /**
     * Returns the key with its spaces removed when it contains none of the excluded substrings and
     * matches the whole pattern. Otherwise it returns an empty string.
     */
    private String normalizeKey(String tlasDecoded) throws InvalidKeyException {
        StringBuilder tlasEncoded = new StringBuilder();
        if (tlasDecoded.indexOf("") == -1 && tlasDecoded.indexOf("") == -1 && tlasDecoded.indexOf("") == -1 && tlasDecoded.indexOf("") == -1) {
            Matcher m = Pattern.compile(Result.replace("", 79)).matcher(tlasDecoded);
            if (m.matches()) {
                StringTokenizer st = new StringTokenizer(tlasDecoded, " ");
                while (st.hasMoreTokens()) {
                    tlasEncoded.append(st.nextToken());
                }
            }
        }
        return tlasEncoded.toString();
    }

    private byte[] extractPayload(String tlasEncoded) throws ChecksumException, KeyLengthException, KeyDecodeException, InvalidKeyException {
        String func = Result.replace("", 14);
        if (CryptoStringUtils.isNullOrWhitespace(tlasEncoded)) {
            throw new KeyDecodeException(5999, messages.getMessage(Result.replace("", 53)));
        } else {
            // Record layout, read big-endian: a 2-byte payload length, a 4-byte checksum, a 1-byte
            // version, then the payload. The mark at position 0 lets reset reread the whole record
            // from the start.
            ByteBuffer buf = ByteBuffer.wrap(decodeCharacters(tlasEncoded));
            buf.mark();
            int usLength = buf.getShort() & '\uffff';
            // usLength becomes the whole record size, header included. A length field of 10 gives
            // 17 bytes, and the payload occupies offsets 7 to 16.
            usLength = usLength + 7;
            if (usLength - 7 > this.byteLimit) {
                logger.debug(func, Result.replace("", 79));
                throw new KeyDecodeException(7007, messages.getMessage(Result.replace("", 57)));
            } else {
                logger.debug(func, Result.replace("", 75));
                int iOvKeyCHKsum = buf.getInt();
                logger.debug(func, Result.replace("", 28) + iOvKeyCHKsum);
                char chVersion = (char) buf.get();
                // Bytes 0 to usLength-1 of the record, copied so that the checksum can be computed
                // over it.
                byte[] byteLicKey = new byte[usLength];
                buf.reset();
                buf.get(byteLicKey);
                // The checksum is computed with its own field zeroed out
                byteLicKey[2] = 0;
                byteLicKey[3] = 0;
                byteLicKey[4] = 0;
                byteLicKey[5] = 0;
                // calcChecksum yields 0 to 65535, so the stored int must lie in that range to
                // match. The version byte must be the character '1'.
                if (calcChecksum(byteLicKey) == iOvKeyCHKsum && chVersion == '1') {
                    logger.debug(func, Result.replace("", 79));
                    byte[] byteLicKey2 = new byte[usLength - 7];
                    // Drops the 7 header bytes so that only the payload is returned.
                    System.arraycopy(byteLicKey, 7, byteLicKey2, 0, usLength - 7);
                    applyOffsets(4, byteLicKey2);
                    this.m_iOvKeyVersion = 4;
                    return byteLicKey2;
                } else {
                    logger.debug(func, Result.replace("", 7));
                    throw new ChecksumException(7006, messages.getMessage(Result.replace("", 104)));
                }
            }
        }
    }

    public long calcChecksum(byte[] byteLicKey) {
        CRC16 crc16 = new CRC16();
        crc16.update(byteLicKey, 0, byteLicKey.length);
        // The char cast keeps the low 16 bits of the CRC as an unsigned value.
        long chsum = (long) ((char) ((int) crc16.getValue()));
        logger.debug(Result.replace("", 92), Result.replace("", 46) + chsum);
        return chsum;
    }

    /**
     * Reads the key in 8-character groups, each giving 5 bytes, and stops once byteLimit bytes
     * have been filled. Bytes of the 5120-byte array beyond that stay zero.
     */
    private byte[] decodeCharacters(String tlasDecoded) throws KeyLengthException, InvalidKeyException {
        int iIndexKey = 0;
        char[] szRawKey = new char[8];
        int iKeySize = tlasDecoded.length();
        String func = Result.replace("", 80);
        byte[] byteLicKey = new byte[5120];
        int iIndex = 0;
        // Every group of eight key characters unpacks into five bytes
        while (iIndex < iKeySize) {
            // A partial trailing group is an error only while more bytes are still needed. Once
            // the limit is reached, any leftover characters are ignored.
            if (iIndex + 8 > iKeySize && iIndexKey < this.byteLimit) {
                logger.error(func, Result.replace("", 125), Result.replace("", 114));
                throw new InvalidKeyException(1006, messages.getMessage(Result.replace("", 83)));
            } else if (iIndexKey >= this.byteLimit) {
                return byteLicKey;
            } else if (iIndex + 8 > iKeySize) {
                logger.error(func, Result.replace("", 66));
                throw new InvalidKeyException(1006, messages.getMessage(Result.replace("", 80)));
            } else {
                tlasDecoded.getChars(iIndex, iIndex + 8, szRawKey, 0);
                // Map the key alphabet back to 5-bit values
                for (int i = 0; i < 8; i++) {
                    // Letters A to Z become 0 to 25, and '2' to '7' become 26 to 31 (for example
                    // '2' is 50 + 41 - 65 = 26). '8' and '9' count as 'O' (14) and 'I' (8).
                    if (szRawKey[i] < '2' || szRawKey[i] > '7') {
                        if (szRawKey[i] == '8') {
                            szRawKey[i] = 'O';
                        } else if (szRawKey[i] == '9') {
                            szRawKey[i] = 'I';
                        }
                    } else {
                        szRawKey[i] = (char) (szRawKey[i] + 41);
                    }
                    szRawKey[i] = (char) (szRawKey[i] - 65);
                }
                // Each output byte gathers bit slices from several of the eight 5-bit values. The
                // checks between bytes stop a group part-way when byteLimit falls inside it.
                byteLicKey[iIndexKey] = (byte) ((szRawKey[7] & 3) << 6 & 192 | (szRawKey[6] & 3) << 4 & 48 | szRawKey[4] & 12 & 12 | (szRawKey[3] & 24) >> 3 & 3);
                if (iIndexKey + 1 >= this.byteLimit) {
                    return byteLicKey;
                }
                byteLicKey[iIndexKey + 1] = (byte) ((szRawKey[6] & 12) >> 2 & 3 | (szRawKey[1] & 3) << 2 & 12 | (szRawKey[2] & 3) << 4 & 48 | (szRawKey[5] & 24) << 3 & 192);
                if (iIndexKey + 2 >= this.byteLimit) {
                    return byteLicKey;
                }
                byteLicKey[iIndexKey + 2] = (byte) ((szRawKey[0] & 1) << 3 & 8 | (szRawKey[1] & 28) << 3 & 224 | (szRawKey[3] & 1) << 4 & 16 | (szRawKey[7] & 28) >> 2 & 7);
                if (iIndexKey + 3 >= this.byteLimit) {
                    return byteLicKey;
                }
                byteLicKey[iIndexKey + 3] = (byte) ((szRawKey[0] & 6) << 1 & 12 | (szRawKey[4] & 16) >> 3 & 2 | (szRawKey[2] & 4) << 5 & 128 | (szRawKey[5] & 7) << 4 & 112 | (szRawKey[6] & 16) >> 4 & 1);
                if (iIndexKey + 4 >= this.byteLimit) {
                    return byteLicKey;
                }
                byteLicKey[iIndexKey + 4] = (byte) ((szRawKey[0] & 24) >> 3 & 3 | (szRawKey[2] & 24) >> 1 & 12 | (szRawKey[4] & 3) << 6 & 192 | (szRawKey[3] & 6) << 3 & 48);
                iIndex += 8;
                iIndexKey += 5;
            }
        }
        logger.debug(func, Result.replace("", 109) + iIndexKey);
        // Reached only when the input runs out on a group boundary. Fewer bytes than byteLimit
        // then means the key was too short.
        if (iIndexKey < this.byteLimit) {
            logger.error(func, Result.replace("", 65), Result.replace("", 68));
            throw new KeyLengthException(1010, messages.getMessage(Result.replace("", 65)));
        } else {
            return byteLicKey;
        }
    }

    private void applyOffsets(int version, byte[] byteLicKey) throws KeyDecodeException {
        String func = Result.replace("", 95);
        if (version == 4) {
            // The seed uses the first 8 bytes of this string, so the string must provide at least
            // 8 bytes.
            byte[] byteLicKey2 = Result.replace("", 101).getBytes();
            int iKeySize = 8;
            byte iIndexKey = 0;
            int iRecordSize = byteLicKey.length;
            // The 8-byte seed is scrambled again at the start of every cycle
            for (int i = 0; i < iRecordSize; i++) {
                if (iIndexKey == 0) {
                    for (byte j = 0; j < iKeySize; j++) {
                        // Adding 128 maps a signed seed byte from -128..127 onto table index
                        // 0..255. A seed byte of -128 reads entry 0.
                        byteLicKey2[j] = (byte) (byteLicKey2[j] + CryptoConstants.OVFIRST_OFFSET[byteLicKey2[j] + 128]);
                    }
                }
                // Each payload byte takes the next of the 8 seed bytes in turn. A 20-byte payload
                // cycles through the seed 2.5 times, and the seed is rescrambled before bytes 0, 8
                // and 16.
                int iValue = (byteLicKey2[iIndexKey] + 128) % 256;
                if (version != 0) {
                    byteLicKey[i] = (byte) (byteLicKey[i] - CryptoConstants.OVSECOND_OFFSET[iValue]);
                }
                iIndexKey = (byte) ((iIndexKey + 1) % iKeySize);
            }
        } else {
            logger.debug(func, Result.replace("", 17));
            throw new KeyDecodeException(7007, messages.getMessage(Result.replace("", 12)));
        }
    }

    /**
     * The format characters, one per field, are taken from the decoded func string. Each field is
     * read as a 16-bit length, read as a signed short, followed by its value.
     */
    private String formatPayload(byte[] byteLicKey) {
        String func = Result.replace("", 43);
        char[] chFormat = func.toCharArray();
        StringBuilder szDecodedString = new StringBuilder();
        String out = null;
        int iInSize = 0;
        int iStart = 0;
        int iInSize2 = chFormat.length;
        String func2 = Result.replace("", 113);
        ByteBuffer buf = ByteBuffer.wrap(byteLicKey);
        int j = 0;
        // Each field carries a 16-bit length; the format characters give the field types
        while (j < iInSize2) {
            int uiLen = buf.getShort();
            iInSize = iInSize + 2;
            switch (chFormat[j]) {
                case 'B':
                    char iByVal = 0;
                    // Only a length of 1 consumes a value byte. Any other length appends "0" and
                    // reads no value bytes. For example, bytes 00 01 05 give "5~".
                    if (uiLen == 1) {
                        iByVal = (char) buf.get();
                        if (iByVal == 0) {
                            szDecodedString.append('0');
                            break;
                        }
                    }
                    out = String.valueOf((long) iByVal);
                    szDecodedString.append(out);
                    break;
                case 'N':
                    // Reads 4 bytes as an unsigned number whatever the length field says.
                    long uiByVal = (long) buf.getInt() & 0xffffffffL;
                    out = String.valueOf(uiByVal);
                    szDecodedString.append(out);
                    break;
                case 'S':
                    // Reads exactly uiLen bytes with the platform charset. A blank string is
                    // written as one space so that the field still holds a character.
                    byte[] caParam = new byte[uiLen];
                    buf.get(caParam, 0, uiLen);
                    out = new String(caParam);
                    if (CryptoStringUtils.isNullOrWhitespace(out)) {
                        out = " ";
                    }
                    szDecodedString.append(out);
                    break;
            }
            // Every field, including one with an unrecognised format character, ends with '~'. For
            // an unrecognised character only its length is consumed.
            szDecodedString.append('~');
            iInSize += uiLen;
            iStart += uiLen + 1;
            j++;
        }
        logger.debug(func2, Result.replace("", 72) + szDecodedString.toString());
        return szDecodedString.toString();
    }


    /**
     * Decodes the raw license's value with decrypt and builds the License from the resulting field
     * string.
     */
    public License decryptToLicense(RawLicenseType rawLicense) throws InvalidKeyException, ChecksumException, KeyLengthException, KeyDecodeException {
        String licBlock = decrypt(rawLicense.getValue());
        return parseLicense(rawLicense, licBlock);
    }

    private License parseLicense(RawLicenseType rawLicense, String licBlock) throws InvalidKeyException {
        if (licBlock.startsWith(Result.replace("", 50))) {
            throw new InvalidKeyException(1010, messages.getMessage(Result.replace("", 85), licBlock));
        } else {
            StringTokenizer st = new StringTokenizer(licBlock, "");
            // The block must split into exactly 18 tokens, which are consumed below in a fixed
            // order ending with the annotation.
            if (st.countTokens() != 18) {
                throw new InvalidKeyException(1006, messages.getMessage(Result.replace("", 100)));
            } else {
                License license = new License();
                try {
                    StringWriter writer = new StringWriter();
                    MarshallerFactory.getRawLicenseMarshaller().marshal(rawLicense, writer);
                    license.setRawLicense(writer.toString());
                    // The signature is computed on the key with its annotation removed and serves
                    // as both the license ID and the signature. A failure in this block is only
                    // printed, and the license is still built.
                    String signature = SignatureCalculator.licenseSignature(StringUtils.removeAnnotation(rawLicense.getValue()));
                    license.setLicenseID(signature);
                    license.setSignature(signature);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This parse is outside the try below, so a non-numeric feature ID propagates as
                // NumberFormatException rather than InvalidKeyException.
                license.setFeatureID(Integer.parseInt(st.nextToken().trim()));

                try {
                    String ltuAsString = st.nextToken().trim();
                    // Empty optional numeric fields leave the matching License property unset.
                    if (ltuAsString.length() > 0) {
                        license.setLTU(Integer.parseInt(ltuAsString));
                    }

                    ltuAsString = st.nextToken().trim();
                    if (ltuAsString.length() > 0) {
                        license.setExtExpiryDate(Long.parseLong(ltuAsString));
                    }

                    license.setIPAddress(st.nextToken().trim());
                    ltuAsString = st.nextToken().trim();
                    if (ltuAsString.length() > 0) {
                        license.setCreatedTime(Long.parseLong(ltuAsString));
                    }

                    ltuAsString = st.nextToken().trim();
                    // Only the first sub-token of the field becomes the feature version.
                    license.setFeatureVersion(new StringTokenizer(ltuAsString, "").nextToken().trim());
                    ltuAsString = st.nextToken().trim();
                    if (ltuAsString.length() > 0) {
                        license.setActualCapacity(Integer.parseInt(ltuAsString));
                        license.setCapacity(Integer.parseInt(ltuAsString));
                    }

                    ltuAsString = st.nextToken().trim();
                    if (ltuAsString.length() > 0) {
                        license.setExtStartDate(Long.parseLong(ltuAsString));
                    }

                    license.setClusterInfo(st.nextToken().trim());
                    license.setMACAdd(st.nextToken().trim());
                    license.setHostID(st.nextToken().trim());
                    license.setDeviceID(st.nextToken().trim());
                    license.setProductBundle(st.nextToken().trim());
                    ltuAsString = st.nextToken().trim();
                    if (ltuAsString.length() > 0) {
                        license.setIODuration(Integer.parseInt(ltuAsString));
                    }

                    license.setBIOStartFlag(Integer.parseInt(st.nextToken().trim()) != 0);
                    String productNo = st.nextToken().trim();
                    license.setProductNumber(productNo);
                    int encType = 4;
                    // An empty product number marks encryption type 3; any other value marks type
                    // 4.
                    if (productNo.length() == 0) {
                        encType = 3;
                    }

                    license.setEncryptionType(encType);
                    license.setLicenseFormat(License.LicenseFormat.OVKEY4);
                    ltuAsString = st.nextToken().trim();
                    if (ltuAsString.length() > 0) {
                        license.setPasswordType(Integer.parseInt(ltuAsString));
                    }

                    license.setAnnotation(st.nextToken().trim());
                    license.setValid(true);
                } catch (Exception ex) {
                    // Any number-format or tokenizer failure among the remaining fields becomes
                    // InvalidKeyException 5979.
                    throw new InvalidKeyException(5979, Result.replace("", 114));
                }

                return license;
            }
        }

    }

    /**
     * A null key skips all decoding and returns the current decodedText, which is null on a fresh
     * instance.
     */
    public String decrypt(String key) throws InvalidKeyException, ChecksumException, KeyLengthException, KeyDecodeException {
        String annotation = null;
        String tlasEncoded = null;
        if (!CryptoStringUtils.isNull(key)) {
            String tlasDecoded = key.trim();
            StringTokenizer st = new StringTokenizer(tlasDecoded, "");
            int ret = st.countTokens();
            String func = Result.replace("", 125);
            // With one token the key has no annotation, and a single space is appended in its
            // place. Two tokens are the key and its annotation, and any other count is rejected.
            if (ret == 1) {
                annotation = " ";
                tlasEncoded = st.nextToken();
                logger.debug(func, Result.replace("", 39) + tlasEncoded);
                logger.debug(func, Result.replace("", 21));
            } else {
                if (ret != 2) {
                    logger.info(func, tlasDecoded);
                    logger.error(func, Result.replace("", 86));
                    throw new InvalidKeyException(1006, messages.getMessage(Result.replace("", 53)));
                }

                tlasEncoded = st.nextToken().trim();
                annotation = st.nextToken();
                logger.debug(func, Result.replace("", 24) + tlasEncoded);
                logger.debug(func, Result.replace("", 99) + annotation);
            }

            prepareInput(tlasEncoded);
            logger.debug(func, Result.replace("", 62) + this.decodedText);
            // A blank result or one starting with the rejected prefix raises KeyLengthException
            // naming the key.
            if (!CryptoStringUtils.isNullOrWhitespace(this.decodedText) && !this.decodedText.startsWith(Result.replace("", 75))) {
                if (this.m_iOvKeyVersion == 4) {
                    this.decodedText = this.decodedText + annotation;
                }
            } else {
                throw new KeyLengthException(1010, messages.getMessage(Result.replace("", 42), tlasEncoded));
            }
        }

        return this.decodedText;
    }
}
