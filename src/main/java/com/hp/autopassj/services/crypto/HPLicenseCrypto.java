/*
 * Checks the signature on a parsed license structure and then turns its fields into a License
 * object, decrypting the fields that are stored encrypted. decryptLicense is the entry point. It
 * runs its input checks, verifies the signature with the shared static calculator, keeps the
 * secret key on the instance and calls buildLicense. buildLicense reads the product, date,
 * capacity, validity and expiration data, then passes the same License to applyOrigin,
 * applyConstraints and applyAttributes. Every field read goes through decryptField whenever its
 * element says its content is encrypted. The license structure and the key are kept in instance
 * fields between these calls, so two calls running at once on one instance would overwrite each
 * other's state.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType;
import com.hp.autopassj.core.hplicense.ExpirationValueType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.ValidityType;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.crypto.CryptoException;

import java.io.StringWriter;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.SecretKey;

import unnamed.InvalidKeyException;
import unnamed.ChecksumException;
import unnamed.KeyDecodeException;
import unnamed.MessageCatalogFactory;
import unnamed.MessageCatalog;

public class HPLicenseCrypto {

    /**
     * Built once from this class's package in the static initializer, and shared by all instances;
     * it stays null if MessageCatalogFactory.create throws HPLicenseCryptoException.
     */
    private static final MessageCatalog errorMessages;
    private static final Package package_;
    /**
     * Set by decryptLicense before any check and read by buildLicense and the apply helpers during
     * the same call; it keeps the last license structure passed in, even a null one.
     */
    private HPLicenseType hpLicenseType = null;

    /**
     * Static and shared by every instance; it is left null if the static initializer throws before
     * its constructor finishes, and then every decryptField call fails.
     */
    private static HPLicenseSymmetricDecryptor hpLicenseSymmetricDecryptor;
    /**
     * Shared like the decryptor; it is null when either catalog creation or the decryptor's
     * constructor threw, since it is built last.
     */
    private static HPLicenseAsymmetricSignatureCalculator signatureCalculator;

    private String licenseText = null;
    private String licenseeKey = null;
    private PublicKey publicKey = null;
    /**
     * Assigned by decryptLicense on every call, so a null key passed in switches decryptField to
     * the decryptor's keyless decrypt path for that and later builds.
     */
    private SecretKey secretKey = null;

    private String keyId= null;

    static {

        MessageCatalog catalog = null;
        Package pkg = null;
        HPLicenseSymmetricDecryptor decryptor = null;
        HPLicenseAsymmetricSignatureCalculator calculator = null;

        // The three steps run in order, so a failure in an earlier step leaves every later value
        // null while pkg is already set.
        try {
            pkg = HPLicenseCrypto.class.getPackage();
            decryptor = null;
            calculator = null;
            catalog = MessageCatalogFactory.create(pkg);
            decryptor = new HPLicenseSymmetricDecryptor();
            calculator = new HPLicenseAsymmetricSignatureCalculator(); 
        } catch (HPLicenseCryptoException ex) {
            // A failed initialization leaves the remaining fields null.
        }
        finally {
            // Blank finals may be assigned only once, so the values are collected in locals first.
            errorMessages = catalog;
            package_ = pkg;
            hpLicenseSymmetricDecryptor = decryptor;
            signatureCalculator = calculator;
        }

    }

    public HPLicenseCrypto() {
    }

    /**
     * Uses the class HPLicenseSymmetricDecryptor to decrypt the given String,
     * with the secret key if one has been set.
     * @param stringField A string consisting of an encrypted chunk of data.
     * @return The decrypted string, or null if decryption failed.
     * @throws CryptoException
     */
    private final String decryptField (String stringField) throws CryptoException {
        // Picks the two-argument decryptData when a secret key was supplied and the one-argument
        // decrypt otherwise; the result depends on which path runs, so the same ciphertext can
        // give different text under the two paths.
        try {
            String result = null;
            if (this.secretKey != null) {
                result = hpLicenseSymmetricDecryptor.decryptData(stringField, secretKey);
            } else {
                result = hpLicenseSymmetricDecryptor.decrypt(stringField);
            }
            return result;
        } catch (HPLicenseCryptoException ex) {
            // A failed decryption comes back as null, not as an exception; callers that parse the
            // result, such as Long.valueOf or formatter.parse, then throw, and buildLicense turns
            // that into InvalidKeyException 1006, while list helpers add the null as an entry.
            return null;
        }
    }


    /**
     *  Decrypts the fields of the hpLicenseType data structure and uses the decrypted
     *  data to fill an object of type License.
     * @param fillNonProduction Whether the license was verified with the non-production key.
     * @return The filled license.
     * @throws InvalidKeyException
     */
    private final License buildLicense(boolean fillNonProduction) throws InvalidKeyException {
        String ver = "";

        License license = null;
        try {
            String strVersion = "";
            // The License is created before parsing starts, but it is only returned after the try
            // block completes, so a caller never sees a partly filled object.
            license = new License();
            String decData = decryptField(this.hpLicenseType.getProductInfo());
            String delim = "";

            StringTokenizer tokens = new StringTokenizer(decData, delim);

            // The decrypted product info must give exactly four tokens, read in order as feature
            // ID, feature version, product number and product version; any other count raises
            // InvalidKeyException 1006.
            if (tokens.countTokens() != 4) {
                throw new InvalidKeyException(1006,
                                              errorMessages.getMessage(Result.replace("", 58)));
            }

            // The feature ID must parse as an int; a NumberFormatException here reaches the
            // generic catch and also becomes error 1006.
            license.setFeatureID(Integer.parseInt(tokens.nextToken().trim()));

            ver = tokens.nextToken().trim();
            // Each of the three version-like tokens is trimmed, and one that is empty after
            // trimming is not set, so the License keeps its own value for it.
            if (ver.length() > 0) {
                license.setFeatureVersion(ver);
            }

            ver = tokens.nextToken().trim();
            if (ver.length() > 0) {
                license.setProductNumber(ver);
            }

            ver = tokens.nextToken().trim();
            if (ver.length() > 0) {
                license.setProductVersion(ver);
            }

            if (hpLicenseType.getLicenseVersion() != null) {
                String licenseVersion;
                // Each optional element follows one rule: it is skipped when absent, decrypted
                // when its content-encrypted flag is set, and copied as is otherwise.
                if (hpLicenseType.getLicenseVersion().isContentEncrypted()) {
                   licenseVersion  = decryptField(hpLicenseType.getLicenseVersion().getValue());
                }else {
                   licenseVersion  = hpLicenseType.getLicenseVersion().getValue();
                }
                license.setlicenseVersion(licenseVersion);
            }

            license.setLicenseID(this.hpLicenseType.getLicenseID());

            if (hpLicenseType.getLtu() != null) {
                String strLTU;
                if (this.hpLicenseType.getLtu().isContentEncrypted()) {
                    strLTU = decryptField(this.hpLicenseType.getLtu().getValue());
                } else {
                    strLTU = this.hpLicenseType.getLtu().getValue();
                }
                // The LTU must be a decimal long; a failed decryption yields null, and
                // Long.valueOf(null) throws NumberFormatException, which becomes error 1006.
                license.setLTU(Long.valueOf(strLTU));
            }

            // One formatter parses the creation, activation and date-type expiration values, so
            // all three must share its pattern; a value that does not match throws ParseException,
            // which becomes error 1006.
            SimpleDateFormat formatter = new SimpleDateFormat(Result.replace("", 1));
            GregorianCalendar calendar = new GregorianCalendar();
            String stringDate = null;
            long longDate = 0;

            if (this.hpLicenseType.getCreation() != null) {
                if (this.hpLicenseType.getCreation().isContentEncrypted()) {
                    stringDate = decryptField(this.hpLicenseType.getCreation().getValue());
                } else {
                    stringDate = this.hpLicenseType.getCreation().getValue();
                }

                Date date = formatter.parse(stringDate);
                calendar.setTime(date);
                // Times are kept as whole seconds since the epoch: for example 1,500,000,000,123
                // ms divided by 1000 gives 1,500,000,000, dropping the milliseconds.
                longDate = calendar.getTimeInMillis()/1000;
                license.setCreatedTime(longDate);
            }

            if (this.hpLicenseType.getActivation() != null) {
                if (this.hpLicenseType.getActivation().isContentEncrypted()) {
                    stringDate = decryptField(this.hpLicenseType.getActivation().getValue());
                } else {
                    stringDate = this.hpLicenseType.getActivation().getValue();
                }

                Date date = formatter.parse(stringDate);
                calendar.setTime(date);
                longDate = calendar.getTimeInMillis()/1000;
                // The activation time becomes the start date that the day, month and year cases of
                // step E count from; without an activation element they start from whatever
                // getExtStartDate returns by default.
                license.setExtStartDate(longDate);
            }

            if (this.hpLicenseType.getCapacity() != null) {
                CoreHPLicenseType.Capacity capacity = this.hpLicenseType.getCapacity();
                String strCapacity = capacity.getValue();
                String uom = this.hpLicenseType.getCapacity().getUom();

                // The unit of measure is decrypted only when the capacity is encrypted and the
                // unit is not blank, so a blank unit is stored as it was read.
                if (capacity.isContentEncrypted()) {
                    strCapacity = decryptField(strCapacity);
                    if (!StringUtils.isNullOrWhitespace(uom)) {
                        uom = decryptField(uom);
                    }
                }

                // The same parsed value fills both capacity and actual capacity, so they start out
                // equal.
                long lcapacity = Long.valueOf(strCapacity);
                license.setCapacity(lcapacity);
                license.setActualCapacity(lcapacity);
                license.setUom(uom);
            }


            // Step A: get the validity
            String validity = null;
            if (this.hpLicenseType.getValidity() != null) {
                if (this.hpLicenseType.getValidity().isContentEncrypted()) {
                    validity = decryptField(this.hpLicenseType.getValidity().getValue());
                } else {
                    validity = this.hpLicenseType.getValidity().getValue();
                }
            }

            // Step B: Read the actual expiration date or duration
            String expiration = null;

            if (this.hpLicenseType.getExpiration() != null) {
                if (this.hpLicenseType.getExpiration().isContentEncrypted()) {
                    expiration = decryptField(this.hpLicenseType.getExpiration().getValue());
                } else {
                    expiration = this.hpLicenseType.getExpiration().getValue();
                }
            }

            // Step C
            // Map the validity to the password type. Instant On also takes the activation-on-first-use
            // flag and, for a duration in days, the Instant On duration.
            //


            ValidityType vt = ValidityType.fromValue(validity);
            
            // Validity maps to password types as follows: evaluation gives 3, Instant On gives 0,
            // permanent gives 1 and temporary gives 2; a value outside these four cases leaves the
            // password type unset.
            switch (vt) {
                case EVALUATION: {
                    license.setPasswordType(3);
                    break;
                }

                case INSTANT_ON: {
                    license.setPasswordType(0);
                    // Instant On also reads the activation-on-first-use flag from the validity
                    // element, and it keeps the duration only when the expiration is given in
                    // days; month or year durations are not stored here.
                    license.setBIOStartFlag(this.hpLicenseType.getValidity().isInstantOnActivationOnFirstUse());

                    if (this.hpLicenseType.getExpiration().getType() == ExpirationValueType.COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_DAYS) {
                        license.setIODuration(Integer.parseInt(expiration));
                    }

                    break;
                }

                case PERMANENT: {
                    license.setPasswordType(1);
                    break;
                }

                case TEMPORARY: {
                    license.setPasswordType(2);
                    break;
                }
            }

            // Step D: a permanent license with the special expiration value, or any Instant On license,
            // gets the expiry date 900703.
            if ((expiration.equalsIgnoreCase(Result.replace("", 111)) && validity.equalsIgnoreCase(ValidityType.PERMANENT.value())) || validity.equalsIgnoreCase(ValidityType.INSTANT_ON.value())) {
                // Instant On licenses always take this branch, so their day count is kept only in
                // the IODuration set in step C and is never turned into an expiry date.
                license.setExtExpiryDate(900703L);
            } else {

                // Step E: otherwise derive the expiry date from the expiration value and its type

                switch (this.hpLicenseType.getExpiration().getType()) {
                    case COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DATE: {
                        // A date-type expiration is parsed with the shared formatter and stored as
                        // epoch seconds, like the creation and activation times.
                        Date expirationDate = formatter.parse(expiration);
                        GregorianCalendar expirationCalendar = new GregorianCalendar();
                        expirationCalendar.setTime(expirationDate);
                        license.setExtExpiryDate(expirationCalendar.getTimeInMillis()/1000);
                        break;
                    }

                    case COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_DAYS: {
                        // The days are stored, then added as fixed 24-hour blocks to the start
                        // time in milliseconds. The cast to long comes before the multiplication:
                        // 30 days gives 30*86,400,000 = 2,592,000,000 ms, which is above
                        // Integer.MAX_VALUE of 2,147,483,647 and would wrap in int arithmetic.
                        int days = Integer.parseInt(expiration);
                        license.setDays(days);
                        Date start = new Date(license.getExtStartDate()*1000L);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(start.getTime() + ((long)days)*24*60*60*1000);
                        GregorianCalendar calendarTemp = new GregorianCalendar();
                        calendarTemp.setTime(c.getTime());
                        license.setExtExpiryDate(calendarTemp.getTimeInMillis()/1000);
                        break;
                    }

                    case COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_MONTHS: {
                        // Months are added with Calendar.add, which clamps the day to the target
                        // month's length: a start of 31 January plus 1 month ends on the last day
                        // of February.
                        int months = Integer.parseInt(expiration);
                        license.setMonths(months);
                        Date start = new Date(license.getExtStartDate()*1000L);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(start.getTime());
                        c.add(Calendar.MONTH, months);
                        GregorianCalendar calendarTemp = new GregorianCalendar();
                        calendarTemp.setTime(c.getTime());
                        license.setExtExpiryDate(calendarTemp.getTimeInMillis()/1000);
                        break;
                    }

                    case COM_HP_LICENSE_EXPIRATION_VALUE_TYPE_DURATION_YEARS: {
                        // Years also use Calendar.add, so a start on 29 February plus 1 year lands
                        // on 28 February; expiration types other than these four cases leave the
                        // expiry date unset.
                        int years = Integer.parseInt(expiration);
                        license.setYears(years);
                        Date start = new Date(license.getExtStartDate()*1000L);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(start.getTime());
                        c.add(Calendar.YEAR, years);
                        GregorianCalendar calendarTemp = new GregorianCalendar();
                        calendarTemp.setTime(c.getTime());

                        license.setExtExpiryDate(calendarTemp.getTimeInMillis()/1000);
                        break;
                    }

                }
            }



            //Fill in the origin fields from the hpLicenseType instance into the license instance.
            applyOrigin(this.hpLicenseType, license, fillNonProduction);


            /**
             * Code to add constraints to the license from the hpLicenseType instance.
             */
            applyConstraints(this.hpLicenseType, license);

            /**
             * Code to add attributes to the license from the hpLicenseType instance.
             */
            applyAttributes(this.hpLicenseType, license);

            /**
             * Code to add grace period, grace capacity and subscription renewal period to
             * the license from the hpLicenseType instance.
             */

            if (this.hpLicenseType.getGracePeriod() != null) {
                String grPeriod;
                if (this.hpLicenseType.getGracePeriod().isContentEncrypted()) {
                    grPeriod = decryptField(this.hpLicenseType.getGracePeriod().getValue());
                } else {
                    grPeriod = this.hpLicenseType.getGracePeriod().getValue();
                }
                // A grace value that is blank, or null after a failed decryption, is skipped
                // rather than parsed, so the grace period and its type are set together or not at
                // all.
                if (!StringUtils.isNullOrWhitespace(grPeriod)) {
                    license.setGracePeriod(Long.valueOf(grPeriod));
                    license.setGracePeriodType(this.hpLicenseType.getGracePeriod().getType());
                }
            }

            if (this.hpLicenseType.getGraceCapacity() != null) {
                String grCapacity;
                if (this.hpLicenseType.getGraceCapacity().isContentEncrypted()) {
                    grCapacity = decryptField(this.hpLicenseType.getGraceCapacity().getValue());
                } else {
                    grCapacity = this.hpLicenseType.getGraceCapacity().getValue();
                }
                // Grace capacity follows the same rule as the grace period: it must be a decimal
                // long when present, and its type is copied only with it.
                if (!StringUtils.isNullOrWhitespace(grCapacity)) {
                    license.setGraceCapacity(Long.valueOf(grCapacity));
                    license.setGraceCapacityType(this.hpLicenseType.getGraceCapacity().getType());
                }
            }

            if (this.hpLicenseType.getSubscriptionRenewalPeriod() != null) {
                String subsRenPeriod;
                if (this.hpLicenseType.getSubscriptionRenewalPeriod().isContentEncrypted()) {
                    subsRenPeriod = decryptField(this.hpLicenseType.getSubscriptionRenewalPeriod().getValue());
                } else {
                    subsRenPeriod = this.hpLicenseType.getSubscriptionRenewalPeriod().getValue();
                }
                // The renewal period must parse as an int, and its unit is taken from the
                // element's unit enum through value().
                if (!StringUtils.isNullOrWhitespace(subsRenPeriod)) {
                    license.setSubscriptionRenewalPeriod(Integer.valueOf(subsRenPeriod));
                    license.setSubscriptionRenewalPeriodType(this.hpLicenseType.getSubscriptionRenewalPeriod().getUnit().value());
                }
            }

            license.setLicenseFormat(License.LicenseFormat.HPLICENSE);

            /**
             * Stores the annotation of the XML license in the License instance.
             */
            if (this.hpLicenseType.getDescription() != null) {
                license.setAnnotation(this.hpLicenseType.getDescription());
            }

            // decryptLicense has already rejected a null or blank signature before this method
            // runs, so reading its length here is reached only with a non-blank value.
            String signatureText = this.hpLicenseType.getSignature();
            if (signatureText.length() > 0) {
                license.setSignature(signatureText);
            }

            StringWriter sw = new StringWriter();
            // The raw license stored is the marshaller's rendering of the parsed structure, not
            // any text the caller supplied.
            MarshallerFactory.getHPLicenseMarshaller().marshal(this.hpLicenseType, sw);
            license.setRawLicense(sw.toString());
        } catch (AutopassJException aje) {
            // The error code and error message are carried over into the new exception.
            ErrorDetails aed = aje.getAutopassJErrorDetails();
            // Errors from this library keep their own code and custom message, so the caller sees
            // the original cause and not the generic 1006.
            throw new InvalidKeyException(aed.getErrorCode(), aed.getCustomMessage());
        } catch(Exception ex) {
            // Every other failure, such as number, date or null errors, becomes
            // InvalidKeyException 1006 carrying the original exception's message.
            throw new InvalidKeyException(1006,
                                          ex.getMessage());
        }
        // The valid flag is set only after every step above has succeeded.
        license.setValid(true);
        return license;
    }

    /**
     * Fills the origin fields (user, system, order ID, SAID and purpose)
     * of the license instance.
     * @param hpLicenseType
     * @param licenseToFill
     * @param fillNonProduction
     * @throws CryptoException
     */
    private final void applyOrigin(HPLicenseType hpLicenseType, License licenseToFill, boolean fillNonProduction) throws CryptoException {


        // When the origin element is absent, none of the five origin fields is set on the license.
        if (hpLicenseType.getOrigin() != null) {
            String sorderID = null;
            String suser = null;
            String ssystem = null;
            String spurpose = null;
            String ssaid = null;

            if (hpLicenseType.getOrigin().isContentEncrypted()) {
                // With encrypted content, user and system are always decrypted, while order ID,
                // SAID and purpose are decrypted only when not blank, so a blank value is passed
                // through as read.
                suser = decryptField(this.hpLicenseType.getOrigin().getUser());
                ssystem = decryptField(this.hpLicenseType.getOrigin().getSystem());
                sorderID = this.hpLicenseType.getOrigin().getOrderID();

                if (!StringUtils.isNullOrWhitespace(sorderID)) {
                    sorderID = decryptField(this.hpLicenseType.getOrigin().getOrderID());
                }

                ssaid = this.hpLicenseType.getOrigin().getSAID();
                if (!StringUtils.isNullOrWhitespace(ssaid)) {
                    ssaid = decryptField(this.hpLicenseType.getOrigin().getSAID());
                }

                spurpose = this.hpLicenseType.getOrigin().getPurpose();
                if (!StringUtils.isNullOrWhitespace(spurpose)) {
                    spurpose = decryptField(this.hpLicenseType.getOrigin().getPurpose());
                }
            }else {

                suser = this.hpLicenseType.getOrigin().getUser();
                ssystem = this.hpLicenseType.getOrigin().getSystem();
                sorderID = this.hpLicenseType.getOrigin().getOrderID();
                ssaid = this.hpLicenseType.getOrigin().getSAID();
                spurpose = this.hpLicenseType.getOrigin().getPurpose();
            }

            // Both branches end here, so a value copied in plain text and a decrypted one are set
            // through the same setters.
            licenseToFill.setOrderID(sorderID);
            licenseToFill.setUserName(suser);

            if (fillNonProduction) {
                licenseToFill.setSystem(Result.replace("", 79));
            }
            licenseToFill.setSystem(ssystem);
            licenseToFill.setSAID(ssaid);
            licenseToFill.setPurpose(spurpose);

        }
    }


    /**
     * Fill the license object with the named attributes and their value lists.
     * @param hpLicenseType
     * @param licenseToFill
     * @throws CryptoException
     */
    private final void applyAttributes(HPLicenseType hpLicenseType, License licenseToFill) throws CryptoException {
        // Builds a map from each attribute name to its list of values. One encryption flag on the
        // whole list applies to both names and values.
        CoreHPLicenseType.AttributeList attributeList = hpLicenseType.getAttributeList();
        if (attributeList != null) {
            HashMap<String, List<String>> attribute = new HashMap<String, List<String>>();
            for (CoreHPLicenseType.AttributeList.Attribute attType: attributeList.getAttribute()) {
                if (attType == null) {
                    continue;
                }
                // An attribute with a blank name is skipped entirely. Names are compared after
                // decryption, so a later attribute with the same name replaces the earlier list
                // through HashMap.put.
                if (!StringUtils.isNullOrWhitespace(attType.getName())) {
                    String keyName = attType.getName();
                    String name = keyName;
                    if (attributeList.isContentEncrypted()) {
                        name = decryptField(keyName);
                    }
                    CoreHPLicenseType.AttributeList.Attribute.ValueList valueList = attType.getValueList();
                    List<String> values = new ArrayList<String>();
                    // Blank values are left out of the list, so an attribute whose values are all
                    // blank is stored with an empty list rather than being dropped.
                    for (String enType: valueList.getValue()) {
                        String value;
                        if (!StringUtils.isNullOrWhitespace(enType)) {
                            if (attributeList.isContentEncrypted()) {
                                value = decryptField(enType);
                            }else {
                                value = enType;
                            }
                            values.add(value);
                        }
                    }
                    attribute.put(name, values);
                }

            }
            // The map is handed to the license only when at least one named attribute was read;
            // otherwise the license's attribute list is left untouched.
            if (attribute.size() > 0) {
                licenseToFill.setAttibuteList(attribute);
            }
        }
    }


    private final void applyConstraints(HPLicenseType hpLicenseType, License licenseToFill) throws CryptoException {

        String ver = "";

        // Each constraint group below is optional and follows the same pattern: null or blank
        // entries are skipped, one flag on the group decides whether entries are decrypted, and a
        // collected list is set only when it is not empty.
        if (hpLicenseType.getConstraints() != null) {

            CoreHPLicenseType.Constraints.LocationList locationList = hpLicenseType.getConstraints().getLocationList();


            if (locationList != null) {
                if (locationList.getLocation() != null &&  locationList.getLocation().size() > 0) {
                    ArrayList<String> continentList = new ArrayList<String>();
                    ArrayList<String> countryList = new ArrayList<String>();
                    ArrayList<String> regionList = new ArrayList<String>();


                    for (CoreHPLicenseType.Constraints.LocationList.Location location: locationList.getLocation()) {

                        if (location == null || StringUtils.isNullOrWhitespace(location.getValue())) {
                            continue;
                        }


                        String locValue;
                        if (locationList.isContentEncrypted()) {
                            locValue = decryptField(location.getValue());
                        } else {
                            locValue = location.getValue();
                        }


                        // Locations are sorted into continent, country and region lists by their
                        // type; any other type is read and then dropped.
                        switch (location.getType()) {
                            case COM_HP_LICENSE_LOCATION_TYPE_CONTINENT: {
                                continentList.add(locValue);
                                break;
                            }

                            case COM_HP_LICENSE_LOCATION_TYPE_COUNTRY: {
                                countryList.add(locValue);
                                break;
                            }

                            case COM_HP_LICENSE_LOCATION_TYPE_REGION: {
                                regionList.add(locValue);
                                break;
                            }

                        }
                    }

                    if (continentList.size() > 0) {
                        licenseToFill.setContinents(continentList);
                    }

                    if (regionList.size() > 0) {
                        licenseToFill.setRegions(regionList);
                    }

                    if (countryList.size() > 0) {
                        licenseToFill.setCountries(countryList);
                    }
                }
            }
            // Locations  parsing logic ends


            // Code for LockList starts here.

            CoreHPLicenseType.Constraints.LockList lockList = hpLicenseType.getConstraints().getLockList();
            if (lockList != null && lockList.getLock() != null && lockList.getLock().size() > 0) {
                ArrayList<String> ipList = new ArrayList<String>();
                ArrayList<String> hostIDList = new ArrayList<String>();
                ArrayList<String> deviceIDList = new ArrayList<String>();
                ArrayList<String> cloudIDList = new ArrayList<String>();
                ArrayList<String> macAddressList = new ArrayList<String>();


                for (CoreHPLicenseType.Constraints.LockList.Lock lock: lockList.getLock()) {

                    if (lock == null || StringUtils.isNullOrWhitespace(lock.getValue())) {
                        continue;
                    }


                    String lockValue;
                    if (lockList.isContentEncrypted()) {
                        lockValue = decryptField(lock.getValue());
                    } else {
                        lockValue = lock.getValue();
                    }


                    // IP, cloud ID and MAC values are trimmed before being stored, while device ID
                    // and host name values are kept exactly as decrypted or read.
                    switch (lock.getType()) {
                        case COM_HP_LICENSE_LOCK_TYPE_DEVICE_ID: {
                            deviceIDList.add(lockValue);
                            break;
                        }

                        case COM_HP_LICENSE_LOCK_TYPE_IP_ADDRESS: {
                            ipList.add(lockValue.trim());
                            break;
                        }

                        case COM_HP_LICENSE_LOCK_TYPE_HOST_NAME: {
                            hostIDList.add(lockValue);
                            break;
                        }

                        case COM_HP_LICENSE_LOCK_TYPE_CLOUD_ID: {
                            cloudIDList.add(lockValue.trim());
                            break;
                        }

                        case COM_HP_LICENSE_LOCK_TYPE_MAC_ADDRESS: {
                            macAddressList.add(lockValue.trim());
                            break;
                        }


                    }
                }

                // An empty category is reset to an empty string through its single-value setter,
                // so every lock field gets a value whether or not the license carries locks of
                // that type.
                if (ipList.size() > 0) {
                    licenseToFill.setIpAddresses(ipList);
                }else {
                    licenseToFill.setIPAddress("");
                }

                if (hostIDList.size() > 0) {
                    licenseToFill.setHostIDs(hostIDList);
                }else {
                    licenseToFill.setHostID("");
                }

                if (deviceIDList.size() > 0) {
                    licenseToFill.setDeviceIDs(deviceIDList);
                }else {
                    licenseToFill.setDeviceID("");
                }

                if (cloudIDList.size() > 0) {
                    licenseToFill.setCloudIDs(cloudIDList);
                }else {
                    licenseToFill.setCloudID("");
                }

                licenseToFill.setMACAdd("");
                if (macAddressList.size() > 0) {
                    licenseToFill.setMacAdds(macAddressList);
                }else {
                    licenseToFill.setMACAdd("");
                }


            } else {
                // With no lock list, or an empty one, all five lock fields are set to empty
                // strings.
                licenseToFill.setIPAddress("");
                licenseToFill.setHostID("");
                licenseToFill.setDeviceID("");
                licenseToFill.setCloudID("");
                licenseToFill.setMACAdd("");
            }

            CoreHPLicenseType.Constraints.MachineTypeList machineTypeList = hpLicenseType.getConstraints().getMachineTypeList();

            if (machineTypeList != null) {
                if (machineTypeList.getMachineType() != null && machineTypeList.getMachineType().size() > 0) {

                    ArrayList<String> blackList = new ArrayList<String>();
                    ArrayList<String> whiteList = new ArrayList<String>();

                    for (CoreHPLicenseType.Constraints.MachineTypeList.MachineType machineType: machineTypeList.getMachineType()) {

                        if (machineType == null || StringUtils.isNullOrWhitespace(machineType.getValue())) {
                            continue;
                        }


                        String machineValue;
                        if (machineTypeList.isContentEncrypted()) {
                            machineValue = decryptField(machineType.getValue());
                        }else {
                            machineValue = machineType.getValue();
                        }


                        // Machine types marked block go to the blocked list and those marked allow
                        // go to the allowed list.
                        switch (machineType.getAccess()) {
                            case COM_HP_LICENSE_ACCESS_TYPE_BLOCK: {
                                blackList.add(machineValue);
                                break;
                            }
                            case COM_HP_LICENSE_ACCESS_TYPE_ALLOW: {
                                whiteList.add(machineValue);
                                break;
                            }
                        }
                    }

                    if (blackList.size() > 0) {
                        licenseToFill.setMachinesBlocked(blackList);
                    }

                    if (whiteList.size() > 0) {
                        licenseToFill.setMachinesAllowed(whiteList);
                    }
                }
            }

            CoreHPLicenseType.Constraints.SupportedOSList supportedOSList = hpLicenseType.getConstraints().getSupportedOSList();


            if (supportedOSList != null) {
                if (supportedOSList.getSupportedOS() != null && supportedOSList.getSupportedOS().size() > 0) {
                    ArrayList<String> osList = new ArrayList<String>();
                    // Operating system names that are blank before decryption are skipped; a
                    // decrypted value is added as returned, including null from a failed
                    // decryption.
                    for (String os: supportedOSList.getSupportedOS()) {
                        if (!StringUtils.isNullOrWhitespace(os)) {
                            if (supportedOSList.isContentEncrypted()) {
                                 os = decryptField(os);
                            }
                            osList.add(os);
                        }
                    }

                    if (osList.size() > 0) {
                        licenseToFill.setSupportedOS(osList);
                    }
                }
            }

            CoreHPLicenseType.Constraints.Overrides overrides = hpLicenseType.getConstraints().getOverrides();

            if (overrides != null) {
                if (overrides.getLicenseID() != null && overrides.getLicenseID().size() > 0) {
                    ArrayList<String> overridesList = new ArrayList<String>();
                    // Overrides and depends-on lists collect license IDs in input order, without
                    // removing duplicates.
                    for (String id: overrides.getLicenseID()) {
                        if (!StringUtils.isNullOrWhitespace(id)) {
                            if (overrides.isContentEncrypted()) {
                                id = decryptField(id);
                            }
                            overridesList.add(id);
                        }
                    }
                    if (overridesList.size() > 0) {
                        licenseToFill.setOverridesLicenseList(overridesList);
                    }
                }
            }

            CoreHPLicenseType.Constraints.DependsOn dependsOn = hpLicenseType.getConstraints().getDependsOn();


            if (dependsOn != null) {
                if (dependsOn.getLicenseID() != null && dependsOn.getLicenseID().size() > 0) {
                    ArrayList<String> dependOnList = new ArrayList<String>();

                    for (String id: dependsOn.getLicenseID()) {
                        if (!StringUtils.isNullOrWhitespace(id)) {
                            if (dependsOn.isContentEncrypted()) {
                                id = decryptField(id);
                            }
                            dependOnList.add(id);
                        }
                    }

                    if (dependOnList.size() > 0) {
                        licenseToFill.setDependsOnLicenseList(dependOnList);
                    }
                }
            }

        }
    }

    /**
     * First verifies the signature of the HPLicenseType instance with
     * HPLicenseAsymmetricSignatureCalculator. If the verification succeeds, it
     * decrypts the fields of this instance into a License.
     * @param hplicenseType The license to be decrypted
     * @param secretKey The key used to decrypt the encrypted fields.
     * @param publicKey The key used to verify the signature.
     * @return The decrypted License instance
     */
    public License decryptLicense(HPLicenseType hplicenseType, SecretKey secretKey, PublicKey publicKey) throws CryptoException {
        // The structure is stored before the null check, so a null argument also clears the
        // instance field before KeyDecodeException 7007 is thrown.
        hpLicenseType = hplicenseType;
        if (hpLicenseType == null) {
            throw new KeyDecodeException(7007,
                                         errorMessages.getMessage(Result.replace("", 5)));
        } else {

            // The description is measured after trimming: 512 characters is accepted and 513
            // raises InvalidKeyException 8106, while surrounding whitespace does not count toward
            // the limit.
            if (hpLicenseType.getDescription() != null && hpLicenseType.getDescription().trim().length() > 512) {
                throw new InvalidKeyException(8106,
                                              errorMessages.getMessage(Result.replace("", 52),
                                              Result.replace("", 121), Result.replace("", 109)));
            }

            boolean fillNonProduction = false; //This is set to true if the key ID matches the non-production ID.
            String signatureText = hpLicenseType.getSignature();

            
            // A null or blank signature stops the call with error 1010 before any cryptographic
            // work is done.
            if (CryptoStringUtils.isNullOrWhitespace(signatureText)) {
                throw new InvalidKeyException(1010, errorMessages.getMessage(Result.replace("", 88), Result.replace("", 62), Result.replace("", 69)));
            }
            /*
             * The first part of the key ID decides whether the license is a non-production one.
             */

            String [] keyIds = hpLicenseType.getKeyID().split("");
            String originalLicenseeKey = null;
            // Only the first element of the split key ID is used; a blank first element leaves
            // originalLicenseeKey null, and the license is then treated as production.
            if (!StringUtils.isNullOrWhitespace(keyIds[0])) {
                originalLicenseeKey = keyIds[0];
            }


            boolean verificationSuccess = signatureCalculator.verify(hpLicenseType, signatureText, publicKey);
            // The secret key is stored after verification runs but before its result is checked,
            // so a failed verification still leaves the new key on the instance.
            this.secretKey = secretKey;

            if (!verificationSuccess) {
                throw new ChecksumException(7006, errorMessages.getMessage(Result.replace("", 5)));
            }  else if (originalLicenseeKey != null && originalLicenseeKey.trim().equals(PublicKeyCacheManager.getNonProductionID().trim())) {
                fillNonProduction = true;
            }
            // The non-production flag is passed through buildLicense to applyOrigin.
            return buildLicense(fillNonProduction);
        }
    }
}
