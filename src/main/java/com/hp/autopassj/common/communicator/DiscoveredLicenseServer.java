/*
 * Holds one discovery answer that parsed as a license server: the address its packet came from and
 * its trimmed text, both fixed when built.
 */
package com.hp.autopassj.common.communicator;

import java.net.InetAddress;

/**
 * An answer of a license server to a discovery.
 */
public class DiscoveredLicenseServer implements DiscoveredServer {

	private final InetAddress m_sourceAddress;
	/**
	 * Kept as the text that parsed, not as the parsed server.
	 */
	private final String m_message;

	public DiscoveredLicenseServer(InetAddress argSourceAddress, String argMessage) {
		m_sourceAddress = argSourceAddress;
		m_message = argMessage;
	}

	@Override
	public InetAddress getSourceAddress() {
		return m_sourceAddress;
	}

	@Override
	public String getMessage() {
		return m_message;
	}
}
