package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.FeatureDetails;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.pdf.helper.Feature;

import java.util.List;

/**
 * The licenses of one explicit feature to renew, with the feature asked for. Two renew data are
 * equal when they renew the same explicit feature in the same store, so an explicit feature
 * reached through several implicit features is renewed once.
 */
public class RenewData {

	private boolean m_simpleRenew;
	private Feature m_implicitFeature;
	private Feature m_explicitFeature;
	private FeatureDetails m_featureDetails;
	private List<License> m_licenseList;

	public void setSimpleRenew(boolean argSimpleRenew) {
		m_simpleRenew = argSimpleRenew;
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

	public List<License> getLicenseList() {
		return m_licenseList;
	}

	public void setLicenseList(List<License> argLicenseList) {
		m_licenseList = argLicenseList;
	}

	@Override
	public boolean equals(Object argObject) {
		if (!(argObject instanceof RenewData)) {
			return false;
		}
		RenewData other = (RenewData) argObject;
		// Differing simple-renew flags, or a missing explicit feature on either side, make the two
		// unequal.
		if (m_simpleRenew != other.m_simpleRenew || m_explicitFeature == null || other.m_explicitFeature == null) {
			return false;
		}
		// Versions compare as text through String.valueOf, so two null versions count as equal.
		return m_explicitFeature.getFeatureID() == other.m_explicitFeature.getFeatureID()
				&& String.valueOf(m_explicitFeature.getFeatureVersion()).equals(
						String.valueOf(other.m_explicitFeature.getFeatureVersion()));
	}

	@Override
	public int hashCode() {
		// Hashes only the feature ID, which equal data always share, so hashCode agrees with
		// equals.
		return m_explicitFeature == null ? 0 : m_explicitFeature.getFeatureID();
	}
}
