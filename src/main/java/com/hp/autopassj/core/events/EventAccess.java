package com.hp.autopassj.core.events;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.usage.AutoPassEventClean;
import com.hp.autopassj.core.usage.AutopassEventRetrieval;
import com.hp.autopassj.core.usage.FeatureUsageDetails;
import com.hp.autopassj.exception.AutopassJException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The Interface EventAccess.
 */
public interface EventAccess extends AutopassEventRetrieval, AutoPassEventClean {

	/**
	 * Notify custom event.
	 *
	 * @param argAutopassGroup the arg autopass group
	 * @param argProductCode the arg product code
	 * @param argProductVersion the arg product version
	 * @param argFeatureId the arg feature id
	 * @param argEventCount the arg event count
	 * @param argFeatureVersion the arg feature version
	 * @param argFeatureType the arg feature type
	 * @param argLock the arg lock
	 * @param argEventName the arg event name
	 * @param argEventDescription the arg event description
	 * @param argProperties the arg properties
	 * @return the custom event
	 */
	public CustomEvent notifyCustomEvent(
		final String argAutopassGroup,
		final String argProductCode,
		final String argProductVersion,
		final int argFeatureId,
		final int argEventCount,
		final String argFeatureVersion,
		final AutopassEvent.FEATURE_TYPE argFeatureType,
		final Lock argLock,
		final String argEventName,
		final String argEventDescription,
		final Map<String, String> argProperties);
	
	/**
	 * Notify custom event.
	 *
	 * @param argAutopassGroup the arg autopass group
	 * @param argProductCode the arg product code
	 * @param argProductVersion the arg product version
	 * @param argFeatureId the arg feature id
	 * @param argFeatureVersion the arg feature version
	 * @param argLock the arg lock
	 * @param argEventName the arg event name
	 * @param argEventDescription the arg event description
	 * @param argProperties the arg properties
	 * @return the custom event
	 */
	public CustomEvent notifyCustomEvent(
		final String argAutopassGroup,
		final String argProductCode,
		final String argProductVersion,
		final int argFeatureId,
		final String argFeatureVersion,
		final Lock argLock,
		final String argEventName,
		final String argEventDescription,
		final Map<String, String> argProperties);
	
	/**
	 * Use feature unlimited.
	 *
	 * @param argFeature the arg feature
	 * @param argUnits the arg units
	 * @param argLock the arg lock
	 * @throws AutopassJException the autopass j exception
	 */
	public void useFeatureUnlimited(final Feature argFeature, final long argUnits, final Lock argLock) throws AutopassJException;

	/**
	 * Use feature.
	 *
	 * @param argFeature the arg feature
	 * @param argCount the arg count
	 * @param argLock the arg lock
	 * @throws AutopassJException the autopass j exception
	 */
	public void useFeature(final Feature argFeature, final int argCount, final Lock argLock) throws AutopassJException;

	/**
	 * Use feature.
	 *
	 * @param argFeature the arg feature
	 * @param argCount the arg count
	 * @param argLicenseList the arg license list
	 * @param argLock the arg lock
	 * @throws AutopassJException the autopass j exception
	 */
	public void useFeature(final Feature argFeature, final int argCount, final List<License> argLicenseList, final Lock argLock) throws AutopassJException;
	
	/**
	 * Use feature.
	 *
	 * @param argFeature the arg feature
	 * @param argCount the arg count
	 * @param argLock the arg lock
	 * @param argDate the arg date
	 * @throws AutopassJException the autopass j exception
	 */
	public void useFeature(final Feature argFeature, final int argCount, final Lock argLock, final Date argDate) throws AutopassJException;

	
	/**
	 * Use feature.
	 *
	 * @param argFeature the arg feature
	 * @param argCount the arg count
	 * @param argLicenseList the arg license list
	 * @param argLock the arg lock
	 * @param argDate the arg date
	 * @throws AutopassJException the autopass j exception
	 */
	public void useFeature(final Feature argFeature, final int argCount, final List<License> argLicenseList, final Lock argLock, final Date argDate) throws AutopassJException;	

	
	/**
	 * Gets the feature usage.
	 *
	 * @param argFeature the arg feature
	 * @param argLock the arg lock
	 * @return the feature usage
	 * @throws AutopassJException the autopass j exception
	 */
	public FeatureUsageDetails getFeatureUsage(final Feature argFeature, final Lock argLock) throws AutopassJException;
	
	/**
	 * Sets the max overage allowed.
	 *
	 * @param argFeature the arg feature
	 * @param argMaxOverage the arg max overage
	 */
	public void setMaxOverageAllowed(final Feature argFeature, final int argMaxOverage);
	
	

}
