package com.hp.autopassj.common.communicator;

import com.hp.autopassj.bean.AutopassServer;

/**
 * Listener told of each server that answers a discovery, between the start and the end of the
 * discovery.
 */
public interface DiscoverListener {

	/**
	 * Called when a discovery starts, before any server is reported.
	 */
	public void discoveryStart();

	/**
	 * Called once per answer received.
	 *
	 * @param argDiscoveredServer the answer as received
	 * @param argServer the server the answer describes
	 */
	public void discovered(DiscoveredServer argDiscoveredServer, AutopassServer argServer);

	/**
	 * Called when the discovery time is over.
	 */
	public void discoveryEnd();
}
