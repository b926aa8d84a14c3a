package com.hp.autopassj.common.communicator;

import java.net.InetAddress;

/**
 * An answer to a discovery: the address it came from and its text.
 */
public interface DiscoveredServer {

	/**
	 * @return the address the answer came from
	 */
	public InetAddress getSourceAddress();

	/**
	 * @return the text of the answer
	 */
	public String getMessage();
}
