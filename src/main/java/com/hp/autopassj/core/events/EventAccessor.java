/*
 * Routes one product's event and usage calls. notifyCustomEvent builds a CustomEvent and queues it
 * only if the event manager listens to CUSTOM events. Each useFeature variant first raises a lock
 * detected event through the AutopassJ instance, when one is set and a lock is given, then
 * delegates to the group's license handler with this accessor's product definition path.
 * getFeatureUsage and setMaxOverageAllowed delegate the same way without the lock event. The
 * setters are called after construction; until setAutopass is called, no lock detected events are
 * raised.
 */
package com.hp.autopassj.core.events;

import com.hp.autopassj.core.AutopassJ;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.LicenseHandler;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.ProductDefinitionCacheFactory;
import com.hp.autopassj.core.usage.FeatureUsageDetails;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.persistence.sync.facilitator.UsageStoreManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The {@link EventAccess} of one product definition of a group, as handed out by
 * {@code AutopassJ.getEventAccessor()}: custom events go to the product's event manager, feature
 * usage goes to the group's license handler for the product.
 */
public class EventAccessor implements EventAccess {

	private final String m_autopassGroup;
	private final String m_productDefinitionPath;
	private final AutopassEventManager m_autopassEventManager;
	/**
	 * Null until setAutopass is called; lockDetected does nothing while it is null.
	 */
	private AutopassJ m_autopassJ = null;
	private UsageStoreManager m_usageStoreManager = null;

	public EventAccessor(final String argAutopassGroup, final String argProductDefinitionPath,
			final AutopassEventManager argAutopassEventManager) {
		m_autopassGroup = argAutopassGroup;
		m_productDefinitionPath = argProductDefinitionPath;
		m_autopassEventManager = argAutopassEventManager;
	}

	/**
	 * The AutopassJ instance through which the accessor was obtained; lock detected events of the
	 * usage calls are raised through it.
	 */
	public void setAutopass(final AutopassJ argAutopassJ) {
		m_autopassJ = argAutopassJ;
	}

	public void setUsageStoreManager(final UsageStoreManager argUsageStoreManager) {
		m_usageStoreManager = argUsageStoreManager;
	}

	/**
	 * Builds the custom event and queues it when the product's event manager listens to CUSTOM
	 * events; the event is returned either way.
	 */
	@Override
	public CustomEvent notifyCustomEvent(final String argAutopassGroup, final String argProductCode, final String argProductVersion,
			final int argFeatureId, final int argEventCount, final String argFeatureVersion,
			final AutopassEvent.FEATURE_TYPE argFeatureType, final Lock argLock, final String argEventName,
			final String argEventDescription, final Map<String, String> argProperties) {
		// A null event manager gives a null product description and skips queueing, yet the event
		// is still built and returned.
		String productDescription = (m_autopassEventManager != null) ? m_autopassEventManager.getProductDescription() : null;
		CustomEvent customEvent = new CustomEvent(EventType.CUSTOM, argAutopassGroup, argProductCode, argProductVersion,
				productDescription, argFeatureId, argFeatureVersion, argFeatureType, argLock, argEventCount, argEventName,
				argEventDescription, argProperties);
		// Checking isListeningTo first keeps events nobody listens to off the shared event queue;
		// the result of queueEvent, which is false once the queue shuts down, is ignored.
		if (m_autopassEventManager != null && m_autopassEventManager.isListeningTo(EventType.CUSTOM)) {
			m_autopassEventManager.queueEvent(customEvent);
		}
		return customEvent;
	}

	/**
	 * A single occurrence, with the feature type the product definition gives the feature (null
	 * when the feature is not in it).
	 */
	@Override
	public CustomEvent notifyCustomEvent(final String argAutopassGroup, final String argProductCode, final String argProductVersion,
			final int argFeatureId, final String argFeatureVersion, final Lock argLock, final String argEventName,
			final String argEventDescription, final Map<String, String> argProperties) {
		// The feature type is looked up by id and version in the product definition cache of this
		// accessor's path, not by the group or product code passed in.
		AutopassEvent.FEATURE_TYPE featureType = null;
		com.hp.autopassj.core.pdf.helper.Feature feature = ProductDefinitionCacheFactory.getInstance()
				.getProductDefinitionCache(m_productDefinitionPath).getFeature(argFeatureId, argFeatureVersion);
		if (feature != null) {
			featureType = feature.isExplicit() ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE;
		}
		return notifyCustomEvent(argAutopassGroup, argProductCode, argProductVersion, argFeatureId, 1, argFeatureVersion,
				featureType, argLock, argEventName, argEventDescription, argProperties);
	}

	@Override
	public void useFeatureUnlimited(final Feature argFeature, final long argUnits, final Lock argLock) throws AutopassJException {
		// The lock detected event is raised before the license handler is looked up, so it is
		// raised even when getLicenseHandler then throws.
		lockDetected(argLock);
		getLicenseHandler().useFeatureUnlimited(m_productDefinitionPath, argFeature, argUnits, argLock);
	}

	@Override
	public void useFeature(final Feature argFeature, final int argCount, final Lock argLock) throws AutopassJException {
		lockDetected(argLock);
		// The useFeature variants differ only in the handler overload they select; all of them
		// pass this accessor's product definition path.
		getLicenseHandler().useFeature(m_productDefinitionPath, argFeature, argCount, argLock);
	}

	@Override
	public void useFeature(final Feature argFeature, final int argCount, final List<License> argLicenseList, final Lock argLock)
			throws AutopassJException {
		lockDetected(argLock);
		getLicenseHandler().useFeature(m_productDefinitionPath, argFeature, argCount, argLicenseList, argLock);
	}

	@Override
	public void useFeature(final Feature argFeature, final int argCount, final Lock argLock, final Date argDate) throws AutopassJException {
		lockDetected(argLock);
		// The int count is widened to long to select the handler overload that takes a long count
		// and a date.
		getLicenseHandler().useFeature(m_productDefinitionPath, argFeature, (long) argCount, argLock, argDate);
	}

	@Override
	public void useFeature(final Feature argFeature, final int argCount, final List<License> argLicenseList, final Lock argLock,
			final Date argDate) throws AutopassJException {
		lockDetected(argLock);
		getLicenseHandler().useFeature(m_productDefinitionPath, argFeature, argCount, argLicenseList, argLock, argDate);
	}

	@Override
	public FeatureUsageDetails getFeatureUsage(final Feature argFeature, final Lock argLock) throws AutopassJException {
		return getLicenseHandler().getFeatureUsage(m_productDefinitionPath, argFeature, argLock);
	}

	@Override
	public void setMaxOverageAllowed(final Feature argFeature, final int argMaxOverage) {
		// Looks the license handler up directly rather than through getLicenseHandler, so this
		// method declares no AutopassJException.
		ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler()
				.setMaxOverageAllowed(m_productDefinitionPath, argFeature, argMaxOverage);
	}

	/**
	 * Both an AutopassJ instance and a lock are needed; if either is null, no event is raised and
	 * the usage call goes ahead.
	 */
	private void lockDetected(final Lock argLock) {
		if (m_autopassJ != null && argLock != null) {
			m_autopassJ.generateLockDetectedEvent(argLock);
		}
	}

	private LicenseHandler getLicenseHandler() throws AutopassJException {
		// Yields null when the group has no configuration or its configuration has no license
		// handler yet; both cases end in the 6000 exception below.
		LicenseHandler licenseHandler = (ConfigurationManager.getConfiguration(m_autopassGroup) != null)
				? ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseHandler() : null;
		if (licenseHandler == null) {
			throw new AutopassJException(6000, "s_licenseHandler is null");
		}
		return licenseHandler;
	}
}
