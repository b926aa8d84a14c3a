/*
 * Turns a license object into one flat string by concatenating per-field fragments in a fixed
 * order, encodes that string to bytes and checks a Base64-decoded signature over those bytes. One
 * verify overload takes a key id, which it stores on the instance so that verifyWithCachedKey can
 * fetch the key from PublicKeyCacheManager. The other overload takes the PublicKey directly. Both
 * pass the key, signature and message to a single static HPAsymmetricSignature that is created
 * when the class loads and shared by all instances. Security failures surface as
 * InvalidKeyException2, while a caught CalculatorException makes the catching helper return null
 * or the check return false.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType;
import com.hp.autopassj.exception.crypto.CryptoException;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;

import unnamed.InvalidKeyException2;
import unnamed.MessageCatalogFactory;
import unnamed.MessageCatalog;

/**
 * Serializes a license into a flat text form and verifies the license's asymmetric signature against it.
 */
public class HPLicenseAsymmetricSignatureCalculator {
    private final static Package basePackage = HPLicenseAsymmetricSignatureCalculator.class.getPackage();
    /**
     * The exception messages below are looked up in this catalog by key.
     */
    private final static MessageCatalog messages = MessageCatalogFactory.create(basePackage);

    // Instance of "signature verifier" object, that's able to "digest" asymmetric signatures
    private static HPAsymmetricSignature signatureVerifier = null;

    /**
     * Carries the key id from verify(…, String publicKeyId) to verifyWithCachedKey; each call to
     * that overload overwrites it, and the PublicKey overload neither sets nor reads it.
     */
    private String publicKeyId = "";

    // Logger for this class
    private static final String className = HPLicenseAsymmetricSignatureCalculator.class.getName();
    private static final CryptoLogger logger = CryptoLogger.getLogger(className);

    static {
        // Runs once at class load. If the verifier cannot be built, only the exception message is
        // logged, and signatureVerifier stays null for every later call.
        try {
            signatureVerifier = new HPAsymmetricSignature();
        } catch (GeneralSecurityException e) {
        	logger.error(className + Result.replace("", 6), e.getMessage());
        }
    }

    /**
     * Serializes the license, encodes it with the charset named by Result.replace, decodes the
     * Base64 signature and checks it against the key cached under publicKeyId. Any
     * GeneralSecurityException from the lookup or the check becomes an InvalidKeyException2 with
     * code 7006; an unsupported charset name becomes one without a code. The caught exceptions are
     * not passed to the new ones, so only catalog text reaches the caller.
     */
    public boolean verify(CoreHPLicenseType hpLicense, String signature, String publicKeyId) throws CryptoException
    {
        // Must be stored before verifyWithCachedKey runs, because that method reads the id from
        // this field rather than from a parameter.
        this.publicKeyId = publicKeyId;

        try {
            // A null license makes serializeLicense throw IllegalArgumentException, which neither
            // catch below handles, so it reaches the caller unchanged.
            String serializedLicense = serializeLicense(hpLicense);
            byte[] message = serializedLicense.getBytes(Result.replace("", 46));
            byte[] signatureBytes = Base64.base64ToByteArray(signature);
            return verifyWithCachedKey(signatureBytes, message);
        }
        catch (GeneralSecurityException e) {
            throw new InvalidKeyException2(7006, messages.getMessage(Result.replace("", 80)) + Result.replace("", 64) + messages.getMessage(Result.replace("", 91)));
        }
        catch (UnsupportedEncodingException utfe) {
            throw new InvalidKeyException2(messages.getMessage(Result.replace("", 115)) + Result.replace("", 11) + messages.getMessage(Result.replace("", 20)));
        }
    }

    /**
     * Appends fragments in this order: version, license ID, key ID, product info, LTU, creation,
     * activation, expiration, capacity, validity, origin, constraints, attribute list, grace
     * period, grace capacity, renewal period. The signature is checked over exactly these bytes,
     * so changing the order, a separator or any formatting rule makes signatures made over the
     * current form fail. Each helper returns an empty fragment for a null field.
     */
    private final String serializeLicense(CoreHPLicenseType hpLicense) throws IllegalArgumentException {
        String sHPLicense = null;

        try {
            StringBuilder tmp = new StringBuilder();
            if (hpLicense != null) {
                tmp.append(serializeLicenseVersion(hpLicense.getLicenseVersion()));
                tmp.append(formatLicenseID(hpLicense.getLicenseID()));
                // formatField gives null only after catching a CalculatorException, and
                // StringBuilder.append then adds the text "null", which changes the signed
                // message.
                tmp.append(formatField(hpLicense.getKeyID()));
                tmp.append(formatProductInfo(hpLicense.getProductInfo()));
                tmp.append(serializeLtu(hpLicense.getLtu()));
                tmp.append(serializeCreation(hpLicense.getCreation()));
                tmp.append(serializeActivation(hpLicense.getActivation()));
                tmp.append(serializeExpiration(hpLicense.getExpiration()));
                tmp.append(serializeCapacity(hpLicense.getCapacity()));
                tmp.append(orEmpty(serializeValidity(hpLicense.getValidity())));
                tmp.append(serializeOrigin(hpLicense.getOrigin()));

                tmp.append(serializeConstraints(hpLicense.getConstraints()));
                tmp.append(serializeAttributeList(hpLicense.getAttributeList()));
                tmp.append(serializeGracePeriod(hpLicense.getGracePeriod()));
                tmp.append(serializeGraceCapacity(hpLicense.getGraceCapacity()));
                tmp.append(serializeSubscriptionRenewalPeriod(hpLicense.getSubscriptionRenewalPeriod()));

            }
            else {
                // Thrown inside the try, but because it is not a CalculatorException the catch
                // below does not absorb it.
                throw new IllegalArgumentException(messages.getMessage(Result.replace("", 112), CoreHPLicenseType.class.getSimpleName()));
            }

            sHPLicense = tmp.toString();
        } catch (CalculatorException ex) {

        }

        // Stays null when a CalculatorException escaped one of the appends, because the assignment
        // above is then skipped.
        return sHPLicense;
    }

    /**
     * Emits prefix, value, separator and encrypted flag. A null LTU, or a null or empty value,
     * gives an empty string, and a caught CalculatorException gives null. For value "A7" with the
     * flag true, the fragment is the prefix, "A7", the separator and "true".
     */
    private final String serializeLtu(CoreHPLicenseType.Ltu ltu) {
        String sLtu = "";

        try {
            if ( ltu != null ) {
                String tmp = orEmpty(ltu.getValue());
                if (!tmp.isEmpty()) {
                    sLtu = Result.replace("", 85) + tmp + Result.replace("", 68) + ltu.isContentEncrypted() + "";
                }
            }
        } catch (CalculatorException ex) {
            sLtu = null;
        }

        return sLtu;
    }

    private final String serializeLicenseVersion(CoreHPLicenseType.LicenseVersion licenseVersion)
    {
        StringBuilder tmp = new StringBuilder();

        try {
            // A null version, or a null or empty value, leaves the builder empty, so the fragment
            // is an empty string.
            if ( licenseVersion != null ) {
                tmp.append(orEmpty(licenseVersion.getValue()));
                if (!tmp.toString().isEmpty()) {
                    tmp.append(Result.replace("", 75)).append(tmp).append(Result.replace("", 113)).append(licenseVersion.isContentEncrypted()).append("");
                }
            }
        } catch (CalculatorException ex) {
            return null;
        }

        return tmp.toString();
    }

    /**
     * Returns an empty string for a null or empty key ID and otherwise the ID behind its prefix;
     * it returns null only when a CalculatorException is caught.
     */
    private final String formatField(String key) {
        String sField = null;

        try {
            sField = orEmpty(key);
            if (sField != null && !sField.isEmpty()) {
                sField = Result.replace("", 49) + sField + "";
            }
        } catch (CalculatorException ex) {
            sField = null;
        }

        return sField;
    }

    /**
     * Same rule as formatField, with its own prefix and no catch: "L-1" becomes the prefix plus
     * "L-1", and null or empty becomes an empty string.
     */
    private final String formatLicenseID(String id) {
        String tmp = orEmpty(id);
        String sLicenseID = "";
        if (!tmp.isEmpty()) {
            sLicenseID = Result.replace("", 88) + tmp + "";
        }

        return sLicenseID;
    }

    /**
     * Product info follows the same pattern as the license ID, with a different prefix.
     */
    private final String formatProductInfo(String sProductInfo) {
        String tmp = orEmpty(sProductInfo);
        String sHPProductInfo = "";
        if (!tmp.isEmpty()) {
            sHPProductInfo = Result.replace("", 63) + tmp + "";
        }

        return sHPProductInfo;
    }

    /**
     * The value is concatenated without orEmpty, so any non-null Creation yields a fragment, and a
     * null value appears as the text "null" through string concatenation.
     */
    private final String serializeCreation(CoreHPLicenseType.Creation creation) {
        String sCreation = "";

        if (creation != null)
        {
             sCreation = Result.replace("", 3) + creation.getValue() + Result.replace("", 117) + creation.isContentEncrypted() + "";
        }

        return sCreation;
    }

    /**
     * Same layout as creation, with its own prefix and separator; a null value is likewise written
     * as "null".
     */
    private final String serializeActivation(CoreHPLicenseType.Activation activation) {
        String sActivation = "";

        if (activation != null)
        {
            sActivation = Result.replace("", 6) + activation.getValue() + Result.replace("", 103) + activation.isContentEncrypted() + "";
        }

        return sActivation;
    }

    /**
     * Written only when the value is non-null; an empty value still produces the prefix and
     * separators. The first-use setting is added only when that object is non-null. When it is
     * unset, the two separators become adjacent: value "30" gives prefix, "30", separator,
     * separator, flag.
     */
    private final String serializeValidity(CoreHPLicenseType.Validity validity)
    {
        StringBuilder sValidity = new StringBuilder();

        if (validity != null)
        {
            String value = validity.getValue();
            if (value != null)
            {
                sValidity.append(Result.replace("",123)).append(value).append(Result.replace("",13));
                if (validity.isInstantOnActivationOnFirstUse() != null) {
                    sValidity.append(validity.isInstantOnActivationOnFirstUse().toString());
                }
                sValidity.append(Result.replace("",118)+validity.isContentEncrypted()+"");
            }
        }

        return sValidity.toString();
    }
    /**
     * Writes the value, the unit text and the encrypted flag, each behind its own separator; the
     * unit's value() text passes through orEmpty, so null unit text becomes empty.
     */
    private final String serializeSubscriptionRenewalPeriod(CoreHPLicenseType.SubscriptionRenewalPeriod subscriptionRenewalPeriod)
    {
        StringBuilder sSubscriptionRenewalPeriod = new StringBuilder();

        if (subscriptionRenewalPeriod != null) {
            sSubscriptionRenewalPeriod.append(Result.replace("", 112)).append(subscriptionRenewalPeriod.getValue()).append(Result.replace("", 56)).append(orEmpty(subscriptionRenewalPeriod.getUnit().value())).append(Result.replace("", 49)).append(subscriptionRenewalPeriod.isContentEncrypted()).append("");
        }

        return sSubscriptionRenewalPeriod.toString();
    }

    /**
     * Value, type and encrypted flag in that order; a null type is written as empty, while the
     * value is appended as returned.
     */
    private final String serializeGraceCapacity(CoreHPLicenseType.GraceCapacity graceCapacity) {
        StringBuilder sGraceCapacity = new StringBuilder();

        if (graceCapacity != null) {
            sGraceCapacity.append(Result.replace("", 108)).append(graceCapacity.getValue()).append(Result.replace("", 35)).append(orEmpty(graceCapacity.getType())).append(Result.replace("", 19)).append(graceCapacity.isContentEncrypted()).append("");
        }

        return sGraceCapacity.toString();
    }

    /**
     * Same layout as grace capacity, with different separators.
     */
    private final String serializeGracePeriod(CoreHPLicenseType.GracePeriod gracePeriod) {
        StringBuilder sGracePeriod = new StringBuilder();

        if (gracePeriod != null) {
            sGracePeriod.append(Result.replace("", 55)).append(gracePeriod.getValue()).append(Result.replace("", 72)).append(orEmpty(gracePeriod.getType())).append(Result.replace("", 97)).append(gracePeriod.isContentEncrypted()).append("");
        }

        return sGracePeriod.toString();
    }

    /**
     * For a non-null list, wraps all attribute entries between a prefix and a separator, followed
     * by the list's encrypted flag. A list with no attributes still yields prefix, separator and
     * flag. A null list yields an empty string, and a caught CalculatorException yields null.
     */
    private final String serializeAttributeList(CoreHPLicenseType.AttributeList attributeList){
        String sAttributeList = "";

        try
        {
            StringBuilder tmp = new StringBuilder();;

            if ( attributeList != null ) {

                int count = 0;

                StringBuilder sAttribute = new StringBuilder();
                // An attribute whose value list is null adds no text but still advances count.
                for (CoreHPLicenseType.AttributeList.Attribute attribute: attributeList.getAttribute())
                {
                    if (count > 0)
                        sAttribute.append("");

                    StringBuilder sAttributeVal = new StringBuilder();

                    int valueCount = 0;
                    if ( attribute.getValueList() != null) {
                        // Values are appended to sAttributeVal with nothing between them, and
                        // orEmpty turns null values into empty text, so values "x", null and "y"
                        // give "xy".
                        for (String val : attribute.getValueList().getValue()) {
                            if (valueCount > 0)
                                sAttribute.append("");

                            sAttributeVal.append(orEmpty(val));

                            valueCount++;
                        }

                        // Each entry is a prefix, the name (empty if null), a separator and the
                        // joined values.
                        sAttribute.append(Result.replace("", 111)).append(orEmpty(attribute.getName())).append(Result.replace("", 96)).append(orEmpty(sAttributeVal.toString()) + "");
                    }
                    count++;
                }

                tmp.append(Result.replace("", 87)).append(sAttribute.toString()).append(Result.replace("", 97)).append(attributeList.isContentEncrypted()).append("");

            }

            sAttributeList = tmp.toString();
        } catch (CalculatorException ex) {
            sAttributeList = null;
        }

        return sAttributeList;
    }

    /**
     * A non-null Constraints always writes six sections in fixed order: location, lock, machine
     * type, supported OS, overrides and dependsOn. Each section holds its entries, a separator and
     * the list's encrypted flag, and the first five also end with a separator. An absent list
     * still writes its separators, with flag false, so section positions stay fixed. Only the
     * location section has a leading prefix. A null Constraints gives an empty string.
     */
    private final String serializeConstraints(CoreHPLicenseType.Constraints constraints) {
        String sConstraints = "";
        StringBuilder sConstraintTmp;

        if (constraints != null) {
            StringBuilder tmp = new StringBuilder();

            // Location constraint list.
            sConstraintTmp = new StringBuilder();
            boolean isEncript = false;
            int count = 0;

            if (constraints.getLocationList() != null) {

                CoreHPLicenseType.Constraints.LocationList locationList = constraints.getLocationList();
                // Null locations are skipped and do not advance count; every other location writes
                // its type's value() text and then its value, both through orEmpty.
                for (CoreHPLicenseType.Constraints.LocationList.Location loc : locationList.getLocation()) {
                    if (loc != null) {
                        if (count > 0)
                            sConstraintTmp.append("");

                        sConstraintTmp.append(orEmpty(loc.getType().value()));
                        sConstraintTmp.append("");
                        sConstraintTmp.append(orEmpty(loc.getValue()));
                        count++;
                    }
                }

                // The flag comes from the list itself, so with no location list the section
                // reports false.
                isEncript = locationList.isContentEncrypted();
            }
            tmp.append(Result.replace("", 54)).append(sConstraintTmp.toString()).append(Result.replace("", 58)).append(isEncript).append(Result.replace("", 2));

            // Lock constraint list.
            sConstraintTmp = new StringBuilder();
            // Reset for each section, so one list's flag or count never carries into the next.
            isEncript = false;
            count = 0;
            if (constraints.getLockList() != null) {

                CoreHPLicenseType.Constraints.LockList lockList = constraints.getLockList();
                for (CoreHPLicenseType.Constraints.LockList.Lock lck : lockList.getLock()) {
                    if (lck != null) {
                        if (count > 0)
                            sConstraintTmp.append("");

                        sConstraintTmp.append(orEmpty(lck.getType().value()));
                        sConstraintTmp.append("");
                        sConstraintTmp.append(orEmpty(lck.getValue()));
                        count++;
                    }
                }

                isEncript = lockList.isContentEncrypted();
            }
            tmp.append(sConstraintTmp.toString()).append(Result.replace("", 126)).append(isEncript + Result.replace("", 60));

            //Machine Type constraint List.
            sConstraintTmp = new StringBuilder();
            isEncript = false;
            count = 0;
            if (constraints.getMachineTypeList() != null) {

                CoreHPLicenseType.Constraints.MachineTypeList machineTypeList = constraints.getMachineTypeList();
                // Machine types write their access setting's value() text in place of a type, then
                // the value.
                for (CoreHPLicenseType.Constraints.MachineTypeList.MachineType mc : machineTypeList.getMachineType()){
                    if (mc != null) {
                        if (count > 0)
                            sConstraintTmp.append("");
                        sConstraintTmp.append(orEmpty(mc.getAccess().value()));
                        sConstraintTmp.append("");
                        sConstraintTmp.append(orEmpty(mc.getValue()));
                        count++;
                    }
                }

                isEncript = machineTypeList.isContentEncrypted();
            }
            tmp.append(sConstraintTmp.toString()).append(Result.replace("", 48)).append(isEncript).append(Result.replace("", 105));

            //Supported OS List constraint List.
            sConstraintTmp = new StringBuilder();
            isEncript = false;
            count = 0;
            if (constraints.getSupportedOSList() != null) {

                CoreHPLicenseType.Constraints.SupportedOSList supportOSList = constraints.getSupportedOSList();
                // Supported OS entries are plain strings; null ones are skipped and do not advance
                // count.
                for (String spOs : supportOSList.getSupportedOS()){
                    if (spOs != null) {
                        if (count > 0)
                            sConstraintTmp.append("");
                        sConstraintTmp.append(orEmpty(spOs));
                        count++;
                    }
                }

                isEncript = supportOSList.isContentEncrypted();
            }
            tmp.append(sConstraintTmp.toString()).append(Result.replace("", 63)).append(isEncript).append(Result.replace("", 36));

            //Overrides constraint List.
            sConstraintTmp = new StringBuilder();
            isEncript = false;
            count = 0;
            if (constraints.getOverrides() != null) {

                CoreHPLicenseType.Constraints.Overrides overrides = constraints.getOverrides();
                // Override IDs are not null-checked: a null ID still advances count and is written
                // as empty text through orEmpty.
                for (String ovrd : overrides.getLicenseID() ){
                    if (count > 0)
                        sConstraintTmp.append("");
                    sConstraintTmp.append(orEmpty(ovrd));
                    count++;
                }

                isEncript = overrides.isContentEncrypted();
            }
            tmp.append(sConstraintTmp.toString()).append(Result.replace("", 62)).append(isEncript).append(Result.replace("", 42));

            //DependsOn constraint List.
            sConstraintTmp = new StringBuilder();
            isEncript = false;
            count = 0;
            if (constraints.getDependsOn() != null) {

                CoreHPLicenseType.Constraints.DependsOn dependsOn = constraints.getDependsOn();
                // DependsOn IDs follow the same rule as overrides.
                for (String licID : dependsOn.getLicenseID() ){
                    if (count > 0)
                        sConstraintTmp.append("");
                    sConstraintTmp.append(orEmpty(licID));
                    count++;
                }

                isEncript = dependsOn.isContentEncrypted();
            }
            tmp.append(sConstraintTmp.toString()).append(Result.replace("", 80)).append(isEncript).append("");

            sConstraints = tmp.toString();
        }

        return sConstraints;
    }

    /**
     * Writes the value, the expiration type text and the encrypted flag; the value and type text
     * pass through orEmpty, so a null value appears as empty text.
     */
    private final String serializeExpiration(CoreHPLicenseType.Expiration expiration){
        StringBuilder sExpiration = new StringBuilder();

        if (expiration != null) {
            sExpiration.append(Result.replace("", 23)).append(orEmpty(expiration.getValue())).append(Result.replace("", 57)).append(orEmpty(expiration.getType().value())).append(Result.replace("", 19)).append(expiration.isContentEncrypted()).append("");
        }

        return sExpiration.toString();
    }
    /**
     * The value is appended as returned, the unit through orEmpty, then the encrypted flag.
     */
    private final String serializeCapacity(CoreHPLicenseType.Capacity capacity){
        StringBuilder sCapacity = new StringBuilder();

        if (capacity != null) {
            sCapacity.append(Result.replace("", 54)).append(capacity.getValue()).append(Result.replace("", 74)).append(orEmpty(capacity.getUom())).append(Result.replace("", 47)).append(capacity.isContentEncrypted()).append("");
        }

        return sCapacity.toString();
    }

    /**
     * Never returns null: null and empty both map to an empty string, so callers can test isEmpty
     * directly.
     */
    private final String orEmpty(String val) {
        String sVal = "";
        if (val != null && !val.isEmpty()) {
            sVal = val;
        }

        return sVal;
    }

    /**
     * All five origin fields pass through orEmpty and keep their separators, so a missing field
     * leaves an empty slot instead of shifting later ones. For example, system "S" with user unset
     * gives prefix, "S", separator, separator, and so on.
     */
    private final String serializeOrigin(CoreHPLicenseType.Origin origin){

        StringBuilder sOrigin = new StringBuilder();

        if (origin != null) {
            sOrigin.append(Result.replace("", 16)).append(orEmpty(origin.getSystem())).append(Result.replace("", 56)).append(orEmpty(origin.getUser())).append(Result.replace("", 80)).append(orEmpty(origin.getPurpose())).append(Result.replace("", 82)).append(orEmpty(origin.getOrderID())).append(Result.replace("", 21)).append(orEmpty(origin.getSAID())).append(Result.replace("", 89)).append(origin.isContentEncrypted()).append("");
        }

        return sOrigin.toString();
    }

    /**
     * Fetches the key for the id that verify stored in publicKeyId, then passes key, signature and
     * message to the shared verifier. Checked security exceptions propagate to verify, which maps
     * them to InvalidKeyException2; a CalculatorException gives false.
     */
    private final boolean verifyWithCachedKey(byte[] signature, byte[] message) throws CertificateException, InvalidKeyException, IllegalArgumentException, NoSuchAlgorithmException, SignatureException {

        try {
            // Ask Public Key Cache Manager for public key
        	PublicKey key = PublicKeyCacheManager.getPublicKey(publicKeyId);

        	return signatureVerifier.verify(key, signature, message);
        }
        catch (CalculatorException e) {}
        return false;
    }

    /**
     * Same flow as the id-based overload, but checks against the caller's key, bypassing the cache
     * and leaving publicKeyId untouched; the same exception mapping applies.
     */
    public boolean verify(CoreHPLicenseType hpLicense, String signature, PublicKey key) throws CryptoException
    {
        try {
            String serializedLicense = serializeLicense(hpLicense);
            byte[] message = serializedLicense.getBytes(Result.replace("", 7));
            byte[] signatureBytes = Base64.base64ToByteArray(signature);
            return verifyWithKey(signatureBytes, message, key);
        }
        catch (GeneralSecurityException e) {
            throw new InvalidKeyException2(7006, messages.getMessage(Result.replace("", 114)) + Result.replace("", 92) + messages.getMessage(Result.replace("", 56)));
        }
        catch (UnsupportedEncodingException utfe) {
            throw new InvalidKeyException2(messages.getMessage(Result.replace("", 75)) + Result.replace("", 117) + messages.getMessage(Result.replace("", 68)));
        }
    }

    /**
     * Uses the given key directly; returns false only when a CalculatorException is caught, and
     * otherwise the verifier's result or its exception.
     */
    private final boolean verifyWithKey(byte[] signature, byte[] message, PublicKey key) throws CertificateException, InvalidKeyException, IllegalArgumentException, NoSuchAlgorithmException, SignatureException {
        try {
            return signatureVerifier.verify(key, signature, message);
        }
        catch (CalculatorException e) {}
        return false;
    }


}
