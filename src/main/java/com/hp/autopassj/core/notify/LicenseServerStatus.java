package com.hp.autopassj.core.notify;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.net.HeartBeat;
import com.hp.autopassj.net.HeartBeatListener;

/**
 * Heartbeat listener of a group that remembers each license server's status before its heartbeat
 * and reports the status after it to the group's {@link LicenseServerStatusManager}, which tells the
 * listeners when the two differ.
 */
public class LicenseServerStatus implements HeartBeatListener {

	private final String m_autopassGroup;

	public LicenseServerStatus(String argAutopassGroup) {
		m_autopassGroup = argAutopassGroup;
	}

	@Override
	public void beforeHeartBeat(HeartBeat argHeartBeat, Request argRequest) {
		// A heartbeat without a license server records nothing.
		LicenseServer licenseServer = argHeartBeat.getLicenseServer();
		if (licenseServer != null) {
			// Saves the status before the heartbeat changes it; without this copy the manager has
			// nothing to compare the new status with.
			licenseServer.setPreviousStatus(licenseServer.getStatus());
		}
	}

	@Override
	public void afterHeartBeat(HeartBeat argHeartBeat, Response argResponse) {
		LicenseServer licenseServer = argHeartBeat.getLicenseServer();
		// Looked up at each heartbeat; if the group has no configuration or no status manager, the
		// change is not reported.
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		if (licenseServer != null && configurationBean != null && configurationBean.getLicenseServerStatusManager() != null) {
			configurationBean.getLicenseServerStatusManager().notifyStatusChange(licenseServer);
		}
	}
}
