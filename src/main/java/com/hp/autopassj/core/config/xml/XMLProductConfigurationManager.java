/*
 * Maps a group name to its section within the full set of configurations held by the store. Every
 * read reloads the whole set and scans for a section whose id matches without case. Every write
 * reloads the set, swaps the group's section and stores the whole set back. Three getters turn
 * store errors into null after logging them, while the two notification-time getters let errors
 * propagate and supply defaults for missing values. Nothing is cached, so each getter call reaches
 * the store.
 */
package com.hp.autopassj.core.config.xml;

import com.hp.autopassj.core.config.DefaultValues;
import com.hp.autopassj.exception.config.xml.XMLProductConfigurationException;
import com.hp.autopassj.services.logger.Logger;

/**
 * Reads and writes, through an XMLProductConfiguration store, the product configuration section of
 * one AutoPassJ group (matched on autopassGroupID without case). Settings the section does not give
 * fall back to their defaults.
 */
public class XMLProductConfigurationManager implements XMLProductConfigurationPort {

	private static final Logger LOG = Logger.getLogger(XMLProductConfigurationManager.class.getName());

	private final XMLProductConfiguration m_store;

	private final String m_autopassGroup;

	public XMLProductConfigurationManager(XMLProductConfiguration argStore, String argAutopassGroup) {
		this.m_store = argStore;
		this.m_autopassGroup = argAutopassGroup;
	}

	@Override
	public ProductConfiguration getProductConfiguration() throws XMLProductConfigurationException {
		ProductConfigurations configurations = m_store.getProductConfigurations();
		if (configurations == null) {
			return null;
		}
		for (ProductConfiguration configuration : configurations.getProductConfiguration()) {
			if (configuration.getAutopassGroupID() != null && configuration.getAutopassGroupID().equalsIgnoreCase(m_autopassGroup)) {
				return configuration;
			}
		}
		return null;
	}

	@Override
	public void setProductConfiguration(ProductConfiguration argProductConfiguration) throws XMLProductConfigurationException {
		ProductConfigurations configurations = m_store.getProductConfigurations();
		if (configurations == null) {
			configurations = new ProductConfigurations();
		}
		// The loop keeps the last match; when none matches, previous stays null and remove(null)
		// changes nothing unless the list holds a null.
		ProductConfiguration previous = null;
		for (ProductConfiguration configuration : configurations.getProductConfiguration()) {
			if (configuration.getAutopassGroupID() != null && configuration.getAutopassGroupID().equalsIgnoreCase(m_autopassGroup)) {
				previous = configuration;
			}
		}
		configurations.getProductConfiguration().remove(previous);
		// Forces the id to this manager's group name, changing the caller's object, so later
		// lookups find it. Example: group "Prod" replaces a stored "PROD" section, and the new
		// section is stored as "Prod".
		argProductConfiguration.setAutopassGroupID(m_autopassGroup);
		configurations.getProductConfiguration().add(argProductConfiguration);
		// The full set, including other groups' sections, is written back, since the store
		// replaces everything it held.
		m_store.setProductConfigurations(configurations);
	}

	/**
	 * Shared by the three getters below: a store failure is logged under the caller's name and
	 * returned as null, which callers cannot tell apart from a missing section or element.
	 */
	private ProductConfiguration readProductConfiguration(String argCaller) {
		try {
			return getProductConfiguration();
		} catch (XMLProductConfigurationException e) {
			LOG.error(argCaller, e.getMessage());
			return null;
		}
	}

	/** The usage persistence class the group names; null when it names none. */
	public String getExternalUsageImpl() {
		ProductConfiguration configuration = readProductConfiguration("getExternalUsageImpl");
		return configuration == null ? null : configuration.getExternalUsageImpl();
	}

	/** The event types whose events the group persists; null when it names none. */
	public Events getEventList() {
		ProductConfiguration configuration = readProductConfiguration("getEventList");
		return configuration == null ? null : configuration.getEvents();
	}

	/** The group's feature capacity change thresholds; null when it gives none. */
	public ProductConfiguration.FeatureCapacityEventParameterList getFeatureCapacityEventParameterList() {
		ProductConfiguration configuration = readProductConfiguration("getFeatureCapacityEventParameterList");
		return configuration == null ? null : configuration.getFeatureCapacityEventParameterList();
	}

	/**
	 * Store errors propagate here; only a missing section or missing element yields the default,
	 * and the null check ensures the Long is never null when unboxed on return.
	 */
	@Override
	public long getLicensePreExpiryNotificationTime() throws XMLProductConfigurationException {
		ProductConfiguration configuration = getProductConfiguration();
		if (configuration == null || configuration.getLicensePreExpiryNotificationTime() == null) {
			return DefaultValues.getDefaultPreLicenseExpiryNotificationMinutes();
		}
		return configuration.getLicensePreExpiryNotificationTime();
	}

	@Override
	public long getLicensePostExpiryNotificationTime() throws XMLProductConfigurationException {
		// Same rule as the pre-expiry time, with its own default minutes.
		ProductConfiguration configuration = getProductConfiguration();
		if (configuration == null || configuration.getLicensePostExpiryNotificationTime() == null) {
			return DefaultValues.getDefaultPostLicenseExpiryNotificationMinutes();
		}
		return configuration.getLicensePostExpiryNotificationTime();
	}
}
