package com.hp.autopassj.common.communicator;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.exception.core.InvalidLicenseServer;
import com.hp.autopassj.services.logger.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Discovers license servers by multicast: the discovery message is sent to the multicast group
 * on the server port, and each license server answers this client with its details in the
 * persisted form of LicenseServer (host~port~protocol~version~...). The answers are read on a
 * background thread until the discovery time is over, and each one is passed to the registered
 * listeners.
 */
public class AutoDiscoverClient {

	private static final Logger LOG = Logger.getLogger(AutoDiscoverClient.class.getName());

	/**
	 * UDP port the license servers listen on when none is configured; the license server's default
	 * port.
	 */
	private static final int DEFAULT_SERVER_PORT = 5814;

	/**
	 * An answer longer than this is cut to this size by receive.
	 */
	private static final int MAX_PACKET_SIZE = 4096;

	private final String m_multicastAddress;
	private final int m_serverPort;
	/** 0 lets the system choose the port the answers come to. */
	private final int m_clientPort;
	/**
	 * Copy-on-write, so a listener can register while the discovery thread iterates.
	 */
	private final List<DiscoverListener> m_listeners = new CopyOnWriteArrayList<DiscoverListener>();

	public AutoDiscoverClient(String argMulticastAddress) {
		this(argMulticastAddress, DEFAULT_SERVER_PORT, 0);
	}

	public AutoDiscoverClient(String argMulticastAddress, int argServerPort) {
		this(argMulticastAddress, argServerPort, 0);
	}

	public AutoDiscoverClient(String argMulticastAddress, int argServerPort, int argClientPort) {
		m_multicastAddress = argMulticastAddress;
		m_serverPort = argServerPort;
		m_clientPort = argClientPort;
	}

	/**
	 * Adds a listener for the discoveries of this client; a listener already registered is kept
	 * once.
	 */
	public void register(DiscoverListener argListener) {
		if (argListener != null && !m_listeners.contains(argListener)) {
			m_listeners.add(argListener);
		}
	}

	/**
	 * Starts a discovery and returns at once. The message is sent, then sent again argResendCount
	 * times, spread over argTimeOut milliseconds, while answers are read.
	 */
	public void discover(final String argMessage, final int argTimeOut, final int argResendCount) {
		Thread discoverer = new Thread(new Runnable() {
			@Override
			public void run() {
				runDiscovery(argMessage, argTimeOut, argResendCount);
			}
		}, "AutoDiscoverClient " + m_multicastAddress);
		// Daemon, so an unfinished discovery does not keep the JVM running.
		discoverer.setDaemon(true);
		discoverer.start();
	}

	private void runDiscovery(String argMessage, int argTimeOut, int argResendCount) {
		// discoveryStart runs before the socket is opened. The finally block still sends
		// discoveryEnd if opening or sending fails.
		for (DiscoverListener listener : m_listeners) {
			listener.discoveryStart();
		}
		MulticastSocket socket = null;
		try {
			InetAddress group = InetAddress.getByName(m_multicastAddress);
			socket = new MulticastSocket(m_clientPort);
			byte[] message = argMessage.getBytes(StandardCharsets.UTF_8);
			DatagramPacket request = new DatagramPacket(message, message.length, group, m_serverPort);

			// Example: timeout 3000 and resend count 2 give 3 sends with interval 1000, at about
			// 0, 1000 and 2000 ms. A negative resend count acts as 0.
			int sends = Math.max(argResendCount, 0) + 1;
			long start = System.currentTimeMillis();
			long end = start + Math.max(argTimeOut, 1);
			long sendInterval = Math.max(argTimeOut / sends, 1);
			long nextSend = start;
			int sent = 0;
			byte[] buffer = new byte[MAX_PACKET_SIZE];
			long now = start;
			while (now < end) {
				// Sends happen only between receives, so a send can start late by up to one wait.
				// nextSend advances by the schedule, so a late send does not push the later ones
				// back.
				if (sent < sends && now >= nextSend) {
					socket.send(request);
					sent++;
					nextSend += sendInterval;
				}
				// Waits until the next send or the end, whichever is sooner. The wait is at least
				// 1 ms because a timeout of 0 would block forever.
				long wait = Math.min(end, sent < sends ? nextSend : end) - now;
				socket.setSoTimeout((int) Math.max(wait, 1));
				DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(answer);
					handleAnswer(answer);
				} catch (SocketTimeoutException e) {
					// time to send again, or the discovery is over
				}
				now = System.currentTimeMillis();
			}
		} catch (IOException argException) {
			LOG.error("AutoDiscoverClient.discover()", argException.toString());
		} finally {
			if (socket != null) {
				socket.close();
			}
			for (DiscoverListener listener : m_listeners) {
				listener.discoveryEnd();
			}
		}
	}

	private void handleAnswer(DatagramPacket argAnswer) {
		// Only the received length is decoded, because the shared buffer may still hold bytes from
		// a longer earlier answer.
		String text = new String(argAnswer.getData(), argAnswer.getOffset(), argAnswer.getLength(), StandardCharsets.UTF_8).trim();
		LicenseServer licenseServer;
		try {
			licenseServer = LicenseServer.getInstanceFromString(text);
		} catch (InvalidLicenseServer argException) {
			LOG.debug("AutoDiscoverClient.discover()", argException.toString());
			return;
		} catch (RuntimeException argException) {
			// an answer that is no license server description is skipped
			LOG.debug("AutoDiscoverClient.discover()", argException.toString());
			return;
		}
		// Listeners run on the discovery thread, so a slow listener delays the next receive.
		DiscoveredLicenseServer discovered = new DiscoveredLicenseServer(argAnswer.getAddress(), text);
		for (DiscoverListener listener : m_listeners) {
			listener.discovered(discovered, licenseServer);
		}
	}
}
