/*
 * Holds one decoded licence key as a JAXB-bound, serializable bean. Most members are plain field
 * accessors. The behaviour lives in copyFrom, which the copy constructor and decrypt share.
 * decrypt decodes the key at most once, through HPCrypto, and pours the decoded licence into this
 * object. clone and copyFrom give each copy its own CapacityLicense and EnablerLicense wrappers
 * but share every other list. equals and hashCode both rest on the feature id, feature version,
 * licence id and raw key, so the two stay consistent.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.services.crypto.HPCrypto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The licence bean: the decoded fields of one licence key (OVKEY4, APLicense or HPLicense), with its raw
 * text, its locks, its capacities and the licences it was built from. Numeric fields hold -1 and object
 * fields null while they are not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class License implements Serializable, Cloneable {

	/**
	 * Fixed stream id. It lets a serialized licence be read back as long as the class stays
	 * compatible with the stored form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Message source for this package. decrypt uses it for both of its error texts.
	 */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(License.class.getPackage());

	/** Format of the key the licence was decoded from. */
	public static enum LicenseFormat {
		/**
		 * The format is stored by setLicenseFormat and carried over by copyFrom. It stays null
		 * until it is set.
		 */
		OVKEY4, APLICENSE, HPLICENSE
	}

	/** Licence identifier (the signature of an OVKEY4 key, the LicenseID element of an XML licence). */
	protected String licenseID;
	/** Signature of the licence key. */
	protected String signature;
	/** True once the licence fields have been decoded from the key. */
	@XmlTransient
	public boolean isDecrypted = false;

	// Fields of the server (floating) licence string, filled by the subclass that parses it.
	@XmlTransient
	protected String encryptedLicense;
	@XmlTransient
	protected int licenseVersion;
	@XmlTransient
	protected int licenseType;
	@XmlTransient
	protected int version;
	@XmlTransient
	protected String productId;
	@XmlTransient
	protected String productName;
	@XmlTransient
	protected String productKey;
	@XmlTransient
	protected int licenseCapacity;
	@XmlTransient
	protected long startDate;
	@XmlTransient
	protected long lastUpdateTime;
	@XmlTransient
	protected long expiryDate;
	@XmlTransient
	protected String customerName;
	@XmlTransient
	protected String machineId;
	@XmlTransient
	protected String checksum;
	@XmlTransient
	protected List<String> enabledFeatures = new ArrayList<String>();
	@XmlTransient
	protected List<String> enabledProducts = new ArrayList<String>();
	@XmlTransient
	protected List<String> enabledUsers = new ArrayList<String>();
	@XmlTransient
	protected List<String> enabledHosts = new ArrayList<String>();
	/**
	 * The fields from here on carry no XmlTransient. With field access, JAXB binds each of them to
	 * XML whether it is private or not.
	 */
	private int featureID = -1;
	private String featureVersion;
	private String featureDescription;
	private String productNumber;
	private String productVersion;

	/**
	 * These numeric fields start at -1, which marks them as not set. Callers must test for -1
	 * before using one of them as a real value.
	 */
	private int passwordType = -1;
	private long extStartDate = -1;
	private long extExpiryDate = -1;
	private long createdTime = -1;
	/**
	 * The IO duration, days remaining and start date use the same -1 marker until they are set.
	 */
	private int IODuration = -1;
	private int IODaysRemaining = -1;
	private long IOStartDate = -1;
	private int encryptionType = -1;
	private String IPAddress;
	/**
	 * Each lock kind has a single-value field and a list field, and the two are set on their own.
	 * The lists stay null, not empty, until a setter stores one.
	 */
	private ArrayList<String> ipAddresses;
	private String hostID;
	private ArrayList<String> hostIDs;
	private String deviceID;
	private ArrayList<String> deviceIDs;
	private String MACAdd;
	private ArrayList<String> macAdds;
	private String cloudID;
	private ArrayList<String> cloudIDs;
	private String clusterInfo;
	private String productBundle;
	private String annotation;

	/**
	 * The raw key serves two roles. It is part of equals and hashCode, and decrypt falls back to
	 * it when encryptedLicense is null.
	 */
	private String rawLicense;
	private String uom;
	private String orderID;
	private String userName;
	private String SAID;
	private String purpose;
	private String system;
	/**
	 * Unlike the -1 fields, the durations start at zero, so an unset duration reads as no days,
	 * months or years.
	 */
	private int days = 0;
	private int months = 0;
	private int years = 0;
	/**
	 * The grace period and grace capacity each come with a type string that gives their unit. The
	 * numbers start at zero and the type strings start as null.
	 */
	private long gracePeriod = 0;
	private String gracePeriodType;
	private long graceCapacity = 0;
	private String graceCapacityType;
	private int subscriptionRenewalPeriod = 0;
	private String subscriptionRenewalPeriodType;
	/**
	 * Location, machine, OS and dependency lists stay null until they are set, and copyFrom shares
	 * them by reference.
	 */
	private ArrayList<String> continents;
	private ArrayList<String> countries;
	private ArrayList<String> regions;
	private ArrayList<String> machinesAllowed;
	private ArrayList<String> machinesBlocked;
	private ArrayList<String> supportedOS;
	private ArrayList<String> overridesLicenseList;
	private ArrayList<String> dependsOnLicenseList;
	private String syncFlag;
	private LicenseFormat licenseFormat;
	/**
	 * Starts at -1, as not set. The capacities below start at zero instead.
	 */
	private long LTU = -1;
	private long capacity = 0;
	private long actualCapacity = 0;
	private long lockedCapacity = 0;
	private boolean BIOStartFlag = false;
	/**
	 * When valid is true and a licence id is present, decrypt treats the licence as already
	 * decoded and does not call the crypto layer.
	 */
	private boolean valid = false;
	private boolean apscGenerated = false;
	/**
	 * Holds the XML format version, read and written through getlicenseVersion and
	 * setlicenseVersion. It is separate from the int licenseVersion field of the server licence.
	 */
	private String licenseVersionValue;
	private List<Integer> lockedTypeList;
	/**
	 * Kept out of XML by XmlTransient. copyFrom and clone share the same map, not a copy.
	 */
	@XmlTransient
	private HashMap<String, List<String>> attibuteList;
	/** The licences whose capacity makes up the capacity of this one. */
	@XmlTransient
	private CapacityLicense capacityLicense = new CapacityLicense();
	/** The explicit licences that enable this one. */
	@XmlTransient
	private EnablerLicense enablerLicense = new EnablerLicense();

	/**
	 * A no-argument constructor lets JAXB and other reflective builders create the object before
	 * they fill its fields.
	 */
	public License() {
	}

	/**
	 * Copy constructor: copies every field; the capacity and enabler lists are new lists holding the same
	 * licences.
	 */
	public License(License argLicense) {
		// The new object shares the argument's lists, apart from the capacity and enabler
		// wrappers, so changing one of those shared lists shows in both licences.
		copyFrom(argLicense);
	}

	/**
	 * Overwrites the copied fields of this object with those of src. decrypt relies on this to
	 * take the decoded values.
	 */
	private void copyFrom(License src) {
		this.featureID = src.featureID;
		this.featureVersion = src.featureVersion;
		this.featureDescription = src.featureDescription;
		this.productNumber = src.productNumber;
		this.productVersion = src.productVersion;
		this.passwordType = src.passwordType;
		// The dates and the licence id are read through their getters. The result is the same as
		// reading the fields directly.
		this.extStartDate = src.getExtStartDate();
		this.extExpiryDate = src.getExtExpiryDate();
		this.createdTime = src.createdTime;
		this.IODuration = src.IODuration;
		this.IODaysRemaining = src.IODaysRemaining;
		this.IOStartDate = src.IOStartDate;
		this.encryptionType = src.encryptionType;
		this.IPAddress = src.IPAddress;
		// Only the list references are copied, so both licences hold the same ArrayList objects.
		this.ipAddresses = src.ipAddresses;
		this.hostID = src.hostID;
		this.hostIDs = src.hostIDs;
		this.deviceID = src.deviceID;
		this.deviceIDs = src.deviceIDs;
		this.MACAdd = src.MACAdd;
		this.macAdds = src.macAdds;
		this.cloudID = src.cloudID;
		this.cloudIDs = src.cloudIDs;
		this.clusterInfo = src.clusterInfo;
		this.productBundle = src.productBundle;
		this.annotation = src.annotation;
		this.rawLicense = src.rawLicense;
		this.uom = src.uom;
		this.orderID = src.orderID;
		this.userName = src.userName;
		this.SAID = src.SAID;
		this.purpose = src.purpose;
		this.system = src.system;
		this.days = src.days;
		this.months = src.months;
		this.years = src.years;
		this.gracePeriod = src.gracePeriod;
		this.gracePeriodType = src.gracePeriodType;
		this.graceCapacity = src.graceCapacity;
		this.graceCapacityType = src.graceCapacityType;
		this.subscriptionRenewalPeriod = src.subscriptionRenewalPeriod;
		this.subscriptionRenewalPeriodType = src.subscriptionRenewalPeriodType;
		this.continents = src.continents;
		this.countries = src.countries;
		this.regions = src.regions;
		this.machinesAllowed = src.machinesAllowed;
		this.machinesBlocked = src.machinesBlocked;
		this.supportedOS = src.supportedOS;
		this.overridesLicenseList = src.overridesLicenseList;
		this.dependsOnLicenseList = src.dependsOnLicenseList;
		this.syncFlag = src.syncFlag;
		this.licenseFormat = src.licenseFormat;
		this.licenseID = src.getLicenseID();
		this.signature = src.signature;
		// The decoded flag is copied as well, which is why decrypt sets it again after its own
		// copy.
		this.isDecrypted = src.isDecrypted;
		this.encryptedLicense = src.encryptedLicense;
		this.LTU = src.LTU;
		// The long getters keep the full value. The int getters would cut any capacity above the
		// int range.
		this.capacity = src.getCapacityLong();
		this.actualCapacity = src.getActualCapacityLong();
		this.lockedCapacity = src.getLockedCapacityLong();
		this.BIOStartFlag = src.BIOStartFlag;
		this.valid = src.valid;
		this.apscGenerated = src.apscGenerated;
		this.licenseVersionValue = src.licenseVersionValue;
		this.lockedTypeList = src.lockedTypeList;
		this.attibuteList = src.attibuteList;
		// New wrappers are built around the source's lists. Adding licences to this object's
		// capacity or enabler list therefore leaves src unchanged.
		this.capacityLicense = new CapacityLicense(src.capacityLicense);
		this.enablerLicense = new EnablerLicense(src.enablerLicense);
	}

	/**
	 * Decodes the licence key once. A licence built by the decryptor is already decoded; one built from
	 * its key alone is decoded now, with the default crypto type, and takes the decoded fields.
	 */
	public void decrypt() throws InvalidLicenseException {
		// This early return makes repeated calls cheap. Once a licence is decoded, later calls
		// touch nothing.
		if (isDecrypted) {
			return;
		}
		// A licence that is already valid and carries an id counts as decoded. It is only marked,
		// so its fields keep their current values.
		if (valid && licenseID != null) {
			isDecrypted = true;
			return;
		}
		// The server licence string is preferred. The raw key is used only when encryptedLicense
		// is null.
		String key = (encryptedLicense != null) ? encryptedLicense : rawLicense;
		// With neither key present there is nothing to decode. The method throws code 1010 with
		// the null-value message, and isDecrypted stays false.
		if (key == null) {
			throw new InvalidLicenseException(1010, MESSAGES.getFormattedMessage("exception.invalid.password",
					MESSAGES.getMessage("info.password.value.null")));
		}
		License decoded;
		// A crypto failure is turned into the same code 1010 with the not-decryptable message. The
		// AutopassJException is not attached as the cause.
		try {
			decoded = HPCrypto.decryptLicense(key, 0);
		} catch (AutopassJException e) {
			throw new InvalidLicenseException(1010, MESSAGES.getFormattedMessage("exception.invalid.password",
					MESSAGES.getMessage("info.password.value.non.decryptable")));
		}
		// Every field copied by copyFrom is replaced by the decoded value, including the capacity
		// and enabler lists. Anything set on these fields before decoding is lost.
		copyFrom(decoded);
		// This line must follow copyFrom. copyFrom copies the decoded object's own flag, which may
		// be false, and without the reset a later call would decode again.
		isDecrypted = true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone makes a field-by-field shallow copy. Only the capacity and enabler wrappers
		// are then rebuilt, so the clone shares every other list and the attribute map with this
		// object.
		License clone = (License) super.clone();
		clone.capacityLicense = new CapacityLicense(capacityLicense);
		clone.enablerLicense = new EnablerLicense(enablerLicense);
		return clone;
	}

	public String getLicenseID() {
		return licenseID;
	}

	public void setLicenseID(String argLicenseID) {
		this.licenseID = argLicenseID;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String argSignature) {
		this.signature = argSignature;
	}

	public long getLTU() {
		return LTU;
	}

	public void setLTU(long argLTU) {
		this.LTU = argLTU;
	}

	/** Capacity narrowed to int; {@link #getCapacityLong()} gives the full value. */
	public int getCapacity() {
		// A value outside the int range is cut to its low 32 bits. For example, 4294967297 (2^32 +
		// 1) comes back as 1.
		return (int) capacity;
	}

	public long getCapacityLong() {
		return capacity;
	}

	public void setCapacity(long argCapacity) {
		this.capacity = argCapacity;
	}

	/** Actual capacity narrowed to int; {@link #getActualCapacityLong()} gives the full value. */
	public int getActualCapacity() {
		// The same narrowing as getCapacity applies to the actual capacity.
		return (int) actualCapacity;
	}

	public long getActualCapacityLong() {
		return actualCapacity;
	}

	public void setActualCapacity(long argActualCapacity) {
		this.actualCapacity = argActualCapacity;
	}

	/** Locked capacity narrowed to int; {@link #getLockedCapacityLong()} gives the full value. */
	public int getLockedCapacity() {
		// The locked capacity is narrowed the same way, so large locked values need the long
		// getter.
		return (int) lockedCapacity;
	}

	public long getLockedCapacityLong() {
		return lockedCapacity;
	}

	public void setLockedCapacity(long argLockedCapacity) {
		this.lockedCapacity = argLockedCapacity;
	}

	public boolean isBIOStartFlag() {
		return BIOStartFlag;
	}

	public void setBIOStartFlag(boolean argBIOStartFlag) {
		this.BIOStartFlag = argBIOStartFlag;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean argValid) {
		this.valid = argValid;
	}

	/** True for a key generated by the APSC (development) key pair. */
	public boolean isApscGenerated() {
		return apscGenerated;
	}

	public void setApscGenerated(boolean argApscGenerated) {
		this.apscGenerated = argApscGenerated;
	}

	/** Version of the XML licence format. */
	public String getlicenseVersion() {
		// Returns the string version value, which is not the int licenseVersion field.
		return licenseVersionValue;
	}

	public void setlicenseVersion(String argLicenseVersion) {
		this.licenseVersionValue = argLicenseVersion;
	}

	/** Lock types (Lock.IP_ADDRESS, Lock.HOST_ID, ...) the licence is locked to. */
	public List<Integer> getLockedTypeList() {
		// Returns the stored list itself, or null when it was never set. Changes made by a caller
		// show in the licence.
		return lockedTypeList;
	}

	public void setLockedTypeList(List<Integer> argLockedTypeList) {
		this.lockedTypeList = argLockedTypeList;
	}

	public HashMap<String, List<String>> getAttibuteList() {
		return attibuteList;
	}

	public void setAttibuteList(HashMap<String, List<String>> argAttibuteList) {
		this.attibuteList = argAttibuteList;
	}

	public boolean isDecrypted() {
		return isDecrypted;
	}

	public CapacityLicense getCapacityLicense() {
		return capacityLicense;
	}

	/** Adds the licences of the given capacity list to this licence's capacity list. */
	public void copyCapacityLicense(CapacityLicense argCapacityLicense) {
		// A null argument is ignored. The licences are added to the current list, which is not
		// replaced.
		if (argCapacityLicense != null) {
			capacityLicense.addLicenseList(argCapacityLicense.getLicenseList());
		}
	}

	public EnablerLicense getEnablerLicense() {
		return enablerLicense;
	}

	/** Adds the licences of the given enabler list to this licence's enabler list. */
	public void copyEnablerLicense(EnablerLicense argEnablerLicense) {
		// The same as copyCapacityLicense, but for the enabler list: null does nothing, and any
		// other list is appended.
		if (argEnablerLicense != null) {
			enablerLicense.addLicenseList(argEnablerLicense.getLicenseList());
		}
	}


	/**
	 * Holds -1 until it is set. This value is the first field that equals and hashCode compare.
	 */
	public int getFeatureID() {
		return featureID;
	}

	public void setFeatureID(int argFeatureID) {
		this.featureID = argFeatureID;
	}

	public String getFeatureVersion() {
		return featureVersion;
	}

	public void setFeatureVersion(String argFeatureVersion) {
		this.featureVersion = argFeatureVersion;
	}

	public String getFeatureDescription() {
		return featureDescription;
	}

	public void setFeatureDescription(String argFeatureDescription) {
		this.featureDescription = argFeatureDescription;
	}

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String argProductNumber) {
		this.productNumber = argProductNumber;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String argProductVersion) {
		this.productVersion = argProductVersion;
	}

	public int getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(int argPasswordType) {
		this.passwordType = argPasswordType;
	}

	/**
	 * Both extended dates hold -1 until they are set.
	 */
	public long getExtStartDate() {
		return extStartDate;
	}

	public void setExtStartDate(long argExtStartDate) {
		this.extStartDate = argExtStartDate;
	}

	public long getExtExpiryDate() {
		return extExpiryDate;
	}

	public void setExtExpiryDate(long argExtExpiryDate) {
		this.extExpiryDate = argExtExpiryDate;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long argCreatedTime) {
		this.createdTime = argCreatedTime;
	}

	public int getIODuration() {
		return IODuration;
	}

	public void setIODuration(int argIODuration) {
		this.IODuration = argIODuration;
	}

	public int getIODaysRemaining() {
		return IODaysRemaining;
	}

	public void setIODaysRemaining(int argIODaysRemaining) {
		this.IODaysRemaining = argIODaysRemaining;
	}

	public long getIOStartDate() {
		return IOStartDate;
	}

	public void setIOStartDate(long argIOStartDate) {
		this.IOStartDate = argIOStartDate;
	}

	public int getEncryptionType() {
		return encryptionType;
	}

	public void setEncryptionType(int argEncryptionType) {
		this.encryptionType = argEncryptionType;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	public void setIPAddress(String argIPAddress) {
		this.IPAddress = argIPAddress;
	}

	/**
	 * Returns the stored list itself, which may be null and is shared with any copy or clone.
	 */
	public ArrayList<String> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(ArrayList<String> argIpAddresses) {
		this.ipAddresses = argIpAddresses;
	}

	public String getHostID() {
		return hostID;
	}

	public void setHostID(String argHostID) {
		this.hostID = argHostID;
	}

	public ArrayList<String> getHostIDs() {
		return hostIDs;
	}

	public void setHostIDs(ArrayList<String> argHostIDs) {
		this.hostIDs = argHostIDs;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String argDeviceID) {
		this.deviceID = argDeviceID;
	}

	public ArrayList<String> getDeviceIDs() {
		return deviceIDs;
	}

	public void setDeviceIDs(ArrayList<String> argDeviceIDs) {
		this.deviceIDs = argDeviceIDs;
	}

	public String getMACAdd() {
		return MACAdd;
	}

	public void setMACAdd(String argMACAdd) {
		this.MACAdd = argMACAdd;
	}

	public ArrayList<String> getMacAdds() {
		return macAdds;
	}

	public void setMacAdds(ArrayList<String> argMacAdds) {
		this.macAdds = argMacAdds;
	}

	public String getCloudID() {
		return cloudID;
	}

	public void setCloudID(String argCloudID) {
		this.cloudID = argCloudID;
	}

	public ArrayList<String> getCloudIDs() {
		return cloudIDs;
	}

	public void setCloudIDs(ArrayList<String> argCloudIDs) {
		this.cloudIDs = argCloudIDs;
	}

	public String getClusterInfo() {
		return clusterInfo;
	}

	public void setClusterInfo(String argClusterInfo) {
		this.clusterInfo = argClusterInfo;
	}

	public String getProductBundle() {
		return productBundle;
	}

	public void setProductBundle(String argProductBundle) {
		this.productBundle = argProductBundle;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String argAnnotation) {
		this.annotation = argAnnotation;
	}

	/**
	 * Changing the raw key changes equals and hashCode. A licence already stored in a hash set or
	 * map under the old key will no longer be found.
	 */
	public String getRawLicense() {
		return rawLicense;
	}

	public void setRawLicense(String argRawLicense) {
		this.rawLicense = argRawLicense;
	}

	public String getUom() {
		return uom;
	}

	public void setUom(String argUom) {
		this.uom = argUom;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String argOrderID) {
		this.orderID = argOrderID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String argUserName) {
		this.userName = argUserName;
	}

	public String getSAID() {
		return SAID;
	}

	public void setSAID(String argSAID) {
		this.SAID = argSAID;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String argPurpose) {
		this.purpose = argPurpose;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String argSystem) {
		this.system = argSystem;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int argDays) {
		this.days = argDays;
	}

	public int getMonths() {
		return months;
	}

	public void setMonths(int argMonths) {
		this.months = argMonths;
	}

	public int getYears() {
		return years;
	}

	public void setYears(int argYears) {
		this.years = argYears;
	}

	/**
	 * The grace values are numbers whose unit is given by the matching type string. Zero means no
	 * grace was set.
	 */
	public long getGracePeriod() {
		return gracePeriod;
	}

	public void setGracePeriod(long argGracePeriod) {
		this.gracePeriod = argGracePeriod;
	}

	public String getGracePeriodType() {
		return gracePeriodType;
	}

	public void setGracePeriodType(String argGracePeriodType) {
		this.gracePeriodType = argGracePeriodType;
	}

	public long getGraceCapacity() {
		return graceCapacity;
	}

	public void setGraceCapacity(long argGraceCapacity) {
		this.graceCapacity = argGraceCapacity;
	}

	public String getGraceCapacityType() {
		return graceCapacityType;
	}

	public void setGraceCapacityType(String argGraceCapacityType) {
		this.graceCapacityType = argGraceCapacityType;
	}

	public int getSubscriptionRenewalPeriod() {
		return subscriptionRenewalPeriod;
	}

	public void setSubscriptionRenewalPeriod(int argSubscriptionRenewalPeriod) {
		this.subscriptionRenewalPeriod = argSubscriptionRenewalPeriod;
	}

	public String getSubscriptionRenewalPeriodType() {
		return subscriptionRenewalPeriodType;
	}

	public void setSubscriptionRenewalPeriodType(String argSubscriptionRenewalPeriodType) {
		this.subscriptionRenewalPeriodType = argSubscriptionRenewalPeriodType;
	}

	public ArrayList<String> getContinents() {
		return continents;
	}

	public void setContinents(ArrayList<String> argContinents) {
		this.continents = argContinents;
	}

	public ArrayList<String> getCountries() {
		return countries;
	}

	public void setCountries(ArrayList<String> argCountries) {
		this.countries = argCountries;
	}

	public ArrayList<String> getRegions() {
		return regions;
	}

	public void setRegions(ArrayList<String> argRegions) {
		this.regions = argRegions;
	}

	public ArrayList<String> getMachinesAllowed() {
		return machinesAllowed;
	}

	public void setMachinesAllowed(ArrayList<String> argMachinesAllowed) {
		this.machinesAllowed = argMachinesAllowed;
	}

	public ArrayList<String> getMachinesBlocked() {
		return machinesBlocked;
	}

	public void setMachinesBlocked(ArrayList<String> argMachinesBlocked) {
		this.machinesBlocked = argMachinesBlocked;
	}

	public ArrayList<String> getSupportedOS() {
		return supportedOS;
	}

	public void setSupportedOS(ArrayList<String> argSupportedOS) {
		this.supportedOS = argSupportedOS;
	}

	public ArrayList<String> getOverridesLicenseList() {
		return overridesLicenseList;
	}

	public void setOverridesLicenseList(ArrayList<String> argOverridesLicenseList) {
		this.overridesLicenseList = argOverridesLicenseList;
	}

	public ArrayList<String> getDependsOnLicenseList() {
		return dependsOnLicenseList;
	}

	public void setDependsOnLicenseList(ArrayList<String> argDependsOnLicenseList) {
		this.dependsOnLicenseList = argDependsOnLicenseList;
	}

	public String getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(String argSyncFlag) {
		this.syncFlag = argSyncFlag;
	}

	/**
	 * Null until the decoder or a caller sets the format.
	 */
	public LicenseFormat getLicenseFormat() {
		return licenseFormat;
	}

	public void setLicenseFormat(LicenseFormat argLicenseFormat) {
		this.licenseFormat = argLicenseFormat;
	}

	/**
	 * Two licences are equal when they carry the same licence id, feature and raw key text.
	 */
	@Override
	public boolean equals(Object obj) {
		// An object is always equal to itself, so this returns at once without comparing any
		// field.
		if (this == obj) {
			return true;
		}
		// The instanceof test makes a null argument return false. It also lets a subclass instance
		// compare equal on the same four values.
		if (!(obj instanceof License)) {
			return false;
		}
		License other = (License) obj;
		// Only the feature id, licence id, feature version and raw key take part in the
		// comparison. Two licences that differ in capacity or dates are still equal.
		return getFeatureID() == other.getFeatureID() && same(getLicenseID(), other.getLicenseID())
				&& same(getFeatureVersion(), other.getFeatureVersion()) && same(getRawLicense(), other.getRawLicense());
	}

	/**
	 * A null-safe comparison: two nulls are equal, and a null and a non-null value are not.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// hashCode mixes the same four values that equals compares, with null counted as 0. For
		// example, feature id 5 with all three strings null gives 36, then 1116, then 34596, then
		// 1072476.
		int result = 31 + getFeatureID();
		result = 31 * result + (getLicenseID() == null ? 0 : getLicenseID().hashCode());
		result = 31 * result + (getFeatureVersion() == null ? 0 : getFeatureVersion().hashCode());
		result = 31 * result + (getRawLicense() == null ? 0 : getRawLicense().hashCode());
		return result;
	}
}
