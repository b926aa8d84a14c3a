package com.hp.autopassj.core.license.subscription;

import java.util.List;

/**
 * Outcome of one access to the subscription file: whether it succeeded and, for a read, the
 * subscriptions read.
 */
public class SubscriptionResult {

	/**
	 * Public and read directly; false until setSuccess(true) is called, so an access that never
	 * reports counts as failed.
	 */
	public boolean isSuccess = false;

	/**
	 * Null unless setLicFromDS was called.
	 */
	private List<SubscriptionParameter> m_licFromDS = null;

	public void setSuccess(boolean argSuccess) {
		isSuccess = argSuccess;
	}

	public List<SubscriptionParameter> getLicFromDS() {
		return m_licFromDS;
	}

	public void setLicFromDS(List<SubscriptionParameter> argLicFromDS) {
		m_licFromDS = argLicFromDS;
	}
}
