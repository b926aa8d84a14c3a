package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.pdf.helper.Feature;

import java.util.List;

/**
 * The licenses of one feature to check in, with the feature asked for and what to do on success
 * (remove action 1 drops the explicit/implicit mapping once no license of the explicit feature
 * is left).
 */
public class CheckInData {

	private boolean m_simpleCheckIn;
	private Feature m_implicitFeature;
	/**
	 * The feature whose licenses are checked in; the implicit feature above is the one asked for.
	 */
	private Feature m_explicitFeature;
	private FeatureDetails m_featureDetails;
	private int m_remove;
	/**
	 * The list itself is held, not a copy, so later changes to it are seen here.
	 */
	private List<License> m_licenseList;

	public void setSimpleCheckIn(boolean argSimpleCheckIn) {
		m_simpleCheckIn = argSimpleCheckIn;
	}

	public Feature getImplicitFeature() {
		return m_implicitFeature;
	}

	public void setImplicitFeature(Feature argImplicitFeature) {
		m_implicitFeature = argImplicitFeature;
	}

	public Feature getExplicitFeature() {
		return m_explicitFeature;
	}

	public void setExplicitFeature(Feature argExplicitFeature) {
		m_explicitFeature = argExplicitFeature;
	}

	public FeatureDetails getFeatureDetails() {
		return m_featureDetails;
	}

	public void setFeatureDetails(FeatureDetails argFeatureDetails) {
		m_featureDetails = argFeatureDetails;
	}

	public int getRemove() {
		return m_remove;
	}

	public void setRemove(int argRemove) {
		m_remove = argRemove;
	}

	public List<License> getLicenseList() {
		return m_licenseList;
	}

	public void setLicenseList(List<License> argLicenseList) {
		m_licenseList = argLicenseList;
	}
}
