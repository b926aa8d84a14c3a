package com.hp.autopassj.core.license.server;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.exception.license.LicenseStoreException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Common part of the floating and commuter stores: the licenses held in memory, the read/write
 * lock around them and the check in locks. The lock and the check in marks are static, so they
 * are shared by every store: a license locked through one store is seen as locked by the other.
 */
public abstract class AbstractLicenseStore implements LicenseStore {

	/**
	 * Fair mode: waiting threads get the lock in arrival order, so a stream of readers cannot hold
	 * off a writer indefinitely.
	 */
	private static ReentrantReadWriteLock s_reentrantReadWriteLock = new ReentrantReadWriteLock(true);

	protected static ReentrantReadWriteLock.ReadLock s_readLock = s_reentrantReadWriteLock.readLock();

	protected static ReentrantReadWriteLock.WriteLock s_writeLock = s_reentrantReadWriteLock.writeLock();

	/**
	 * Raw text of the licenses being checked in.
	 */
	private static final Set<String> s_lockedLicenses = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Guarded by the static locks above; read or change it only while holding one of them.
	 */
	protected List<License> m_licenses = new ArrayList<License>();

	protected String m_autopassGroup;

	public AbstractLicenseStore(String argAutopassGroup) {
		m_autopassGroup = argAutopassGroup;
	}

	/**
	 * Adds the licenses not yet held, then tells the listeners about all given licenses when an
	 * action is given.
	 */
	@Override
	public void addLicense(List<License> argLicenseList, FloatingLicenseStatusManager.LicenseAction argAction)
			throws LicenseStoreException {
		try {
			// The whole batch goes in under one write lock, so readers see all of it or none of
			// it.
			s_writeLock.lock();
			for (License license : argLicenseList) {
				// contains goes by License.equals, so a license equal to one held is not added
				// again. Repeats within the given list are dropped too.
				if (!m_licenses.contains(license)) {
					m_licenses.add(license);
				}
			}
		} finally {
			s_writeLock.unlock();
		}
		// Listeners are told outside the lock, and about every license given, including those
		// already held.
		if (argAction != null) {
			FloatingLicenseStatusManager.notifyAddLicense(argLicenseList, argAction);
		}
	}

	@Override
	public List<License> getAllLicenses() throws LicenseStoreException {
		try {
			s_readLock.lock();
			// A copy, so callers can iterate it after the lock is released while other threads
			// change the store.
			return new ArrayList<License>(m_licenses);
		} finally {
			s_readLock.unlock();
		}
	}

	/**
	 * A license belongs to the server when the server is its primary or its redundant server, by
	 * host name (ignoring case) and port.
	 */
	@Override
	public List<License> getAllLicenses(LicenseServer argLicenseServer) throws LicenseStoreException {
		List<License> licenses = new ArrayList<License>();
		// Matches against a copy, so no lock is held while matching.
		for (License license : getAllLicenses()) {
			if (license instanceof FloatingLicense) {
				FloatingLicense floatingLicense = (FloatingLicense) license;
				if (isServedBy(floatingLicense, argLicenseServer)) {
					licenses.add(license);
				}
			}
		}
		return licenses;
	}

	/**
	 * The servers come in the order of the licenses, each the configured server of the
	 * LicenseServerManager when there is one (so with its credential and status); the redundant
	 * server of a license, when it has one, is set as the secondary of its primary server.
	 */
	@Override
	public List<LicenseServer> getAllLicenseServer() throws LicenseStoreException {
		List<LicenseServer> servers = new ArrayList<LicenseServer>();
		List<LicenseServer> configured = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseServerManager()
				.getLicenseServers();
		for (License license : getAllLicenses()) {
			// Licenses that are not floating, and those of feature ID 11111, give no server.
			if (!(license instanceof FloatingLicense) || license.getFeatureID() == 11111) {
				continue;
			}
			FloatingLicense floatingLicense = (FloatingLicense) license;
			if (floatingLicense.getServerHostName() == null) {
				continue;
			}
			LicenseServer server = new LicenseServer(floatingLicense.getServerHostName().trim(),
					floatingLicense.getServerPort(), floatingLicense.getServerProtocol());
			// A server already listed is skipped, so the redundant server of its first license is
			// the one kept.
			if (servers.contains(server)) {
				continue;
			}
			if (configured.contains(server)) {
				// The configured instance is used in place of the new one, bringing its credential
				// and status. A redundant host below then overwrites that instance's secondary
				// list.
				server = configured.get(configured.indexOf(server));
			}
			String redundant = floatingLicense.getRedundantServerHostName();
			// A blank name, or the text "null" in any case, counts as no redundant server.
			if (redundant != null && !redundant.trim().isEmpty() && !redundant.trim().equalsIgnoreCase("null")) {
				// The redundant server takes the port and protocol of the primary.
				server.setSecondaryList(new ArrayList<LicenseServer>(Collections.singletonList(new LicenseServer(
						redundant.trim(), floatingLicense.getServerPort(), floatingLicense.getServerProtocol()))));
			}
			servers.add(server);
		}
		return servers;
	}

	private boolean isServedBy(FloatingLicense argLicense, LicenseServer argLicenseServer) {
		// The port must match. The host then has to match the primary or the redundant name, both
		// trimmed and ignoring case.
		if (argLicenseServer == null || argLicenseServer.getHostName() == null
				|| argLicense.getServerPort() != argLicenseServer.getPort()) {
			return false;
		}
		String host = argLicenseServer.getHostName().trim();
		return (argLicense.getServerHostName() != null && argLicense.getServerHostName().trim().equalsIgnoreCase(host))
				|| (argLicense.getRedundantServerHostName() != null
						&& argLicense.getRedundantServerHostName().trim().equalsIgnoreCase(host));
	}

	@Override
	public void lockLicense(License argLicense) {
		if (argLicense != null && argLicense.getRawLicense() != null) {
			// Marks are kept by raw license text in a static set. Two License objects with the
			// same text share one mark, across every store.
			s_lockedLicenses.add(argLicense.getRawLicense());
		}
	}

	@Override
	public void unlockLicense(License argLicense) {
		if (argLicense != null && argLicense.getRawLicense() != null) {
			s_lockedLicenses.remove(argLicense.getRawLicense());
		}
	}

	/**
	 * Clears the check in mark of each license given.
	 */
	protected void unlockLicenses(List<License> argLicenses) {
		if (argLicenses != null) {
			for (License license : argLicenses) {
				unlockLicense(license);
			}
		}
	}

	@Override
	public boolean isLicenseLocked(License argLicense) {
		// A null license or raw text is never locked.
		return argLicense != null && argLicense.getRawLicense() != null
				&& s_lockedLicenses.contains(argLicense.getRawLicense());
	}
}
