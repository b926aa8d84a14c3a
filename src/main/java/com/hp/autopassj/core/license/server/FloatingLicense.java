/*
 * Represents a floating server license built from an encrypted string. The constructor stores the
 * string and calls decrypt, which decrypts it through CommProtocolHelper and passes the text and
 * the protocol major version to parseLicense. parseLicense splits the text on "~" and fills the
 * inherited fields and this class's own fields in a fixed order; the number of fields allowed
 * depends on the version. The expiry getters then return either fixed dates (start plus period) or
 * a sliding window based on the current clock and elapsedTicks, chosen by
 * enableSystemClockExpiration and commuter.
 */
package com.hp.autopassj.core.license.server;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.cp.CommProtocolHelper;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.services.logger.Logger;

import unnamed.FloatingGuardException;

public class FloatingLicense extends ServerLicense {
    private static Package licensePackage;
    private static MessageImpl messages;
    private static Logger logger2;
    private static String className;
    private static final long serialVersionUID = 6077793253928020037L;
    /**
     * parseLicense sets this to true for license types 201 and 301. A commuter license always uses
     * the fixed start and expiry dates.
     */
    public boolean commuter = false;
    /**
     * Added to startDate to give expiryDate, and to the current time in seconds in the sliding
     * case, so it uses that same seconds unit. It is -1 until parsed.
     */
    public long expiryPeriod = -1;
    /**
     * When this is false and the license is not a commuter, the expiry moves with the current
     * time, reduced by elapsedTicks.
     */
    public boolean enableSystemClockExpiration = true;
    /**
     * Added to by setElapsedTicks and subtracted from the sliding expiry.
     */
    public long elapsedTicks = 0;
    /**
     * attribute1 to attribute17 are positional fields filled only by the longer formats.
     * FloatingLicenseStore reads attribute4 as a tenant ID.
     */
    private String attribute1 = null;
    private String attribute2 = null;
    private String attribute3 = null;
    private String attribute4 = null;
    private String attribute5 = null;
    private String attribute6 = null;
    private String attribute7 = null;
    private String attribute8 = null;
    private String attribute9 = null;
    private String attribute10 = null;
    private String attribute11 = null;
    private String attribute12 = null;
    private String attribute13 = null;
    private String attribute14 = null;
    private String attribute15 = null;
    private String attribute16 = null;
    private String attribute17 = null;

    static {
        // If class setup throws FloatingGuardException it is ignored and these statics keep their
        // default values.
        try {
            licensePackage = FloatingLicense.class.getPackage();
            className = FloatingLicense.class.getName();
            messages = MessageFactory.getMessageSource(licensePackage);
            logger2 = Logger.getLogger(className);
        } catch (FloatingGuardException e) {
        }
    }

    /**
     * Decrypts straight away, so an invalid string makes construction fail with
     * InvalidLicenseException.
     */
    public FloatingLicense(String encryptedLicense) throws InvalidLicenseException {
        this.licenseVersion = 1;
        this.encryptedLicense = encryptedLicense;
        this.decrypt();
    }

    /**
     * Leaves every field at its default and the license not yet decrypted.
     */
    public FloatingLicense() {
    }

    @Override
    public void decrypt() throws InvalidLicenseException {
        try {
            // The isDecrypted check turns every call after the first success into a no-op.
            if (!this.isDecrypted) {
                // The major version read from the encrypted bytes selects the field layout that
                // parseLicense expects.
                this.parseLicense(CommProtocolHelper.decrpytToString(this.encryptedLicense, true), CommProtocolHelper.getVersion(this.encryptedLicense.getBytes()).getMajorVersion());
                this.isDecrypted = true;
            }

        } catch (Exception e) {
            // Every failure is rethrown as code 1010, including the 1006 and 5979 errors that
            // parseLicense raises. Their original code and cause are dropped.
            String detailKey = Result.replace("wqfn,sevupg{n%zlbzu?||z;rr{kckh||s%", 30);
            throw new InvalidLicenseException(1010, messages.getFormattedMessage(Result.replace("r`z\u007fkhtqq.hlueioc&ykx\u007fza}t", 23), messages.getMessage(detailKey)));
        }
    }

    private final void parseLicense(String argLicenseString, String argVersion) throws InvalidLicenseException {
        logger2.debug(Result.replace("ye{yao{u]{p]{px", 41), Result.replace("\u0013=:(\",);;`1#072)5,ip", 87) + argLicenseString);
        // String.split drops empty strings at the end, so empty trailing fields lower the count
        // and fail the length check.
        String[] licenseStringArray = argLicenseString.split("~");
        // Version "1" needs exactly 20 fields; any other version needs 24, 26, 38 or 40.
        if (argVersion.equals("1")) {
            if (licenseStringArray.length != 20) {
                throw new InvalidLicenseException(1006, messages.getMessage(Result.replace("5380.qcpwriul'ceob|}urf", 124)));
            }
        } else if (licenseStringArray.length != 24 && licenseStringArray.length != 26 && licenseStringArray.length != 38 && licenseStringArray.length != 40) {
            throw new InvalidLicenseException(1006, messages.getMessage(Result.replace("%#( ~!3 '\"9%<w35?2,-ebv", 108)));
        }

        // Each read advances i, so adding or removing a read shifts every field after it.
        int i = 0;

        try {
            this.licenseType = StringUtils.getIntegerValue(licenseStringArray[i++]);
            this.version = StringUtils.getIntegerValue(licenseStringArray[i++]);
            this.productId = licenseStringArray[i++];
            this.productName = licenseStringArray[i++];
            this.productKey = licenseStringArray[i++];
            // The parsed capacity is also passed to both capacity setters.
            this.licenseCapacity = StringUtils.getIntegerValue(licenseStringArray[i++]);
            this.setCapacity(this.licenseCapacity);
            this.setActualCapacity(this.licenseCapacity);
            this.startDate = StringUtils.getLongValue(licenseStringArray[i++]);
            this.lastUpdateTime = StringUtils.getLongValue(licenseStringArray[i++]);
            this.customerName = licenseStringArray[i++];
            // Each enabled list gets the one raw field as a single entry.
            this.enabledFeatures.add(licenseStringArray[i++]);
            this.enabledProducts.add(licenseStringArray[i++]);
            this.enabledUsers.add(licenseStringArray[i++]);
            this.enabledHosts.add(licenseStringArray[i++]);
            this.expiryPeriod = StringUtils.getLongValue(licenseStringArray[i++]);
            this.serverHostName = licenseStringArray[i++];
            String redundantHost = licenseStringArray[i++];
            // The redundant host is kept only when it is not empty and not equal to a fixed marker
            // value; otherwise it stays null.
            if (redundantHost != null && !redundantHost.isEmpty() && !redundantHost.equalsIgnoreCase(Result.replace(": :;", 116))) {
                this.redundantServerHostName = redundantHost;
            }

            this.serverPort = StringUtils.getIntegerValue(licenseStringArray[i++]);
            this.serverProtocol = this.describeType(StringUtils.getIntegerValue(licenseStringArray[i++]));
            this.licenseID = licenseStringArray[i++];
            // The signature is computed from licenseID alone.
            this.signature = SignatureCalculator.licenseSignature(this.licenseID);
            // Version 1 reads 19 fields through licenseID plus the checksum, making 20. Newer
            // layouts add machineId and three attributes (24), then optionally the clock pair
            // (26), fourteen more attributes (38), or both (40).
            if (!argVersion.equals("1")) {
                this.machineId = licenseStringArray[i++];
                this.attribute1 = licenseStringArray[i++];
                this.attribute2 = licenseStringArray[i++];
                this.attribute3 = licenseStringArray[i++];
                if (licenseStringArray.length == 26 || licenseStringArray.length == 40) {
                    this.enableSystemClockExpiration = StringUtils.getBoolean(licenseStringArray[i++]);
                    this.elapsedTicks = StringUtils.getLongValue(licenseStringArray[i++]);
                }

                if (licenseStringArray.length == 38 || licenseStringArray.length == 40) {
                    this.attribute4 = licenseStringArray[i++];
                    this.attribute5 = licenseStringArray[i++];
                    this.attribute6 = licenseStringArray[i++];
                    this.attribute7 = licenseStringArray[i++];
                    this.attribute8 = licenseStringArray[i++];
                    this.attribute9 = licenseStringArray[i++];
                    this.attribute10 = licenseStringArray[i++];
                    this.attribute11 = licenseStringArray[i++];
                    this.attribute12 = licenseStringArray[i++];
                    this.attribute13 = licenseStringArray[i++];
                    this.attribute14 = licenseStringArray[i++];
                    this.attribute15 = licenseStringArray[i++];
                    this.attribute16 = licenseStringArray[i++];
                    this.attribute17 = licenseStringArray[i++];
                }
            }

            // The checksum is always the last field.
            this.checksum = licenseStringArray[i++];
            // Fixed expiry. Example: a start of 1000 and a period of 500 give 1500.
            this.expiryDate = this.startDate + this.expiryPeriod;
            // These codes match COMMUTER_LICENSE and REMOTE_COMMUTER_LICENSE in ServerLicense.
            if (this.licenseType == 201 || this.licenseType == 301) {
                this.commuter = true;
            }

        } catch (Exception e) {
            // Any parse failure, such as a bad number, is reported as code 5979.
            String errorKey = Result.replace(",(!'g$$8c/-<4|';{&8(,6:(8", 101);
            throw new InvalidLicenseException(5979, messages.getMessage(errorKey));
        }
    }

    private final String describeType(int type) {
        // A type of 0 gives one protocol string; any other value gives the other.
        return type == 0 ? Result.replace("<!\"'", 116) : Result.replace("tijos", 28);
    }

    @Override
    public long getExtExpiryDate() {
        try {
            // Sliding case example: now 10000 s, period 3600 and ticks 600 give 13000. Otherwise
            // the result is startDate plus expiryPeriod, the same value as expiryDate.
            return !this.enableSystemClockExpiration && !this.commuter ? System.currentTimeMillis() / 1000L + this.expiryPeriod - this.elapsedTicks : this.startDate + this.expiryPeriod;
        } catch (FloatingGuardException e) {
            return 0L;
        }
    }

    @Override
    public long getExtStartDate() {
        try {
            if (!this.enableSystemClockExpiration && !this.commuter) {
                // In the sliding case the start works out to the current time minus elapsedTicks.
                long extExpiryDate = this.getExtExpiryDate() - this.expiryPeriod;
                long currentTime = System.currentTimeMillis() / 1000L;
                // With 0 ticks the start would equal now, so it is moved to one second earlier.
                // With 600 ticks, now minus 600 is returned unchanged.
                if (currentTime <= extExpiryDate) {
                    extExpiryDate = currentTime - 1L;
                }

                return extExpiryDate;
            } else {
                return this.startDate;
            }
        } catch (FloatingGuardException e) {
            return 0L;
        }
    }

    /**
     * Returns the raw period, not adjusted for ticks.
     */
    public long getExtExpiryPeriod() {
        return this.expiryPeriod;
    }

    /**
     * Changing the period does not recompute expiryDate.
     */
    public void setExtExpiryPeriod(long argExpiryPeriod) {
        try {
            this.expiryPeriod = argExpiryPeriod;
        } catch (FloatingGuardException e) {
        }

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String get_Attribute1() {
        return this.attribute1;
    }

    public String get_Attribute2() {
        return this.attribute2;
    }

    public String get_Attribute3() {
        return this.attribute3;
    }

    public String get_Attribute4() {
        return this.attribute4;
    }

    public String get_Attribute5() {
        return this.attribute5;
    }

    public String get_Attribute6() {
        return this.attribute6;
    }

    public String get_Attribute7() {
        return this.attribute7;
    }

    public String get_Attribute8() {
        return this.attribute8;
    }

    public String get_Attribute9() {
        return this.attribute9;
    }

    public String get_Attribute10() {
        return this.attribute10;
    }

    public String get_Attribute11() {
        return this.attribute11;
    }

    public String get_Attribute12() {
        return this.attribute12;
    }

    public String get_Attribute13() {
        return this.attribute13;
    }

    public String get_Attribute14() {
        return this.attribute14;
    }

    public String get_Attribute15() {
        return this.attribute15;
    }

    public String get_Attribute16() {
        return this.attribute16;
    }

    public String get_Attribute17() {
        return this.attribute17;
    }

    /**
     * Despite its name, this adds to the running total rather than replacing it. It does so only
     * in sliding-clock mode and is ignored otherwise.
     */
    public void setElapsedTicks(long elapsedTicks) {
        if (!this.enableSystemClockExpiration && !this.commuter) {
            this.elapsedTicks += elapsedTicks;
        }

    }

    public boolean isEnableSystemClockExpiration() {
        return this.enableSystemClockExpiration;
    }
}
