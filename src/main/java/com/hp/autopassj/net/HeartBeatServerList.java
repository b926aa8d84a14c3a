package com.hp.autopassj.net;

import com.hp.autopassj.bean.LicenseServer;

import java.util.List;

/**
 * Source of the license servers that heartbeats are sent to.
 */
public interface HeartBeatServerList {

	/**
	 * @return the license servers to send heartbeats to
	 */
	public List<LicenseServer> getServerList();
}
