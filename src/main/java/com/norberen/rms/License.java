package com.norberen.rms;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/*
 * Convenience class to abstract license info.
 */
public class License
{
	/**
	 * Get feature name (associated with this license)
	 * @return Name of feature
	 */
	public String GetFeatureName() { return feature; }
	/**
	 * Get version of this feature
	 * @return Version of feature
	 */
	public String GetFeatureVersion() { return version;}
	private String feature;
	private String version;
	private int licenseCount = 0;
	/**
	 * Get the number of concurrent licenses
	 * @return Number of concurrent licenses
	 */
	public int GetLicenseCount() {return licenseCount; }
	/**
	 * Expiry date of feature
	 */
	public LocalDateTime expiryDate; // null when the license does not expire
	// Serial number of feature
	public String serial;
	/**
	 * Hash of a license
	 */
	public String hash;
	
	/**
	 * Must stay equal to LSAPI.VLS_NO_EXPIRATION; it is long so it compares directly with
	 * death_day.
	 */
	private static final long VLS_NO_EXPIRATION = -1;
	
	public static LocalDateTime getExpiryDate(SNLicenseInfo li)
	{
		// death_day is in seconds since the epoch, UTC.
		return deathDay2ExpiryDate(li.death_day);
	}
	/**
	 * Convert death day into expiry date
	 * @param deathday Death day
	 * @return Expiry date
	 */
	public static LocalDateTime deathDay2ExpiryDate(long deathday)
	{
		LocalDateTime expDate;
		// A death day of -1 maps to null, which callers must handle as no expiry.
		if(deathday == VLS_NO_EXPIRATION)
		{
			expDate = null;
		}
		else {
			// Seconds since the epoch read as UTC; for example 86400 gives 1970-01-02T00:00.
			expDate = LocalDateTime.ofEpochSecond(deathday, 0, ZoneOffset.UTC);
			 String formattedDate = expDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
			Utility.trace("expiry %s %d\n",formattedDate, deathday);
		}
		return expDate;
	}
	/**
	 * Construct license feature instance from decoded license info.
	 * @param li Decoded license info
	 */
	public License(SNLicenseInfo li)
	{
		feature = li.feature_name;
		version = li.version;
		// Pre-authorised licenses carry their count in vendor_info, so num_licenses is not used
		// for them.
		if (Utility.IsPreAuth(li.vendor_info))
		{
			licenseCount = Utility.GetPreAuthCount(li.vendor_info);
		}
		else {
			licenseCount = li.num_licenses;
		}
		serial = Utility.ExtractSerial(li.vendor_info);
		expiryDate = getExpiryDate(li);
		hash = li.license_hash;
		Utility.trace("Feature %s Hash %s\n", feature, hash);
	}
	/**
	 * Construct license feature instance from decoded aplr license info.
	 * @param apli Decoded aplr license info
	 */
	public License(APLicenseReport.APLicense apli)
	{
		feature = apli.Name;
		// Licenses of this kind have no version, so "0" is stored.
		version = "0";
		licenseCount = apli.Capacity;
		serial = apli.SerialNumber;
		expiryDate = apli.ExpiryDate;
		hash = apli.Id;
		Utility.trace("Feature %s Hash %s\n", feature, hash);
	}
	
	public static boolean isExpired(SNLicenseInfo li)
	{
		// A trial license with no calendar days left counts as expired whatever its death day
		// says.
		if(li.lic_type == LSAPI.VLS_TRIAL_LIC &&
				li.trial_calendar_period_left <= 0)
		{
			return true;
		}
		// If no expiry date, then not expired
		if (li.death_day == VLS_NO_EXPIRATION)
			return false;
		
		LocalDateTime expiryDate = LocalDateTime.ofEpochSecond(li.death_day, 0, ZoneOffset.UTC);
		// Both sides are in UTC, so the result does not depend on the local time zone.
		if (expiryDate.isBefore(LocalDateTime.now(ZoneOffset.UTC)))
			return true;
		
		return false;
	}
	/**
	 * Construct license feature instance from usage info.
	 * @param fi Feature usage info
	 */
	public License(SNFeatureInfo80x fi)
	{
		// Only name, version and count are set here; serial, hash and expiryDate stay null.
		feature = fi.feature_name;
		version = fi.version;
		licenseCount = fi.num_licenses;
	}
	
	/**
	 * Construct license feature instance from commuter info.
	 * @param ci Commuter usage info
	 */
	public License(CommuterInfo ci)
	{
		feature = ci.feature_name;
		version = ci.version;
		licenseCount = ci.num_of_licenses;
	}
	
}
