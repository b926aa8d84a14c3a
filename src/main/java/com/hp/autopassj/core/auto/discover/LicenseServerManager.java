/*
 * Keeps the set of license servers for one configuration group. It loads them from the group's
 * stored server property plus an optional URL in an environment variable, lets callers add,
 * remove, replace or clear them, and finds new ones by multicast. The constructor runs configureLs
 * and then init, so the server cache and the IPv4/IPv6 discovery clients exist before any public
 * call. Every change goes through saveLicenseServers, which writes the comma-separated property,
 * fills missing timeout properties, persists them and refreshes the cache. Validation checks each
 * server's version compatibility, then runs one heartbeat task per compatible server on a thread
 * pool and reads back each server's status.
 */
package com.hp.autopassj.core.auto.discover;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.communicator.AutoDiscoverClient;
import com.hp.autopassj.common.communicator.DiscoverListener;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.server.LicenseServerList;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;
import com.hp.autopassj.exception.core.InvalidLicenseServer;
import com.hp.autopassj.services.logger.Logger;

import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LicenseServerManager {

	/**
	 * In-memory server cache. It stays null when neither the property nor the environment URL
	 * yields a server, and every successful save replaces it wholesale.
	 */
	private List<LicenseServer> m_licenseServesList = null;

	/**
	 * Milliseconds each multicast discovery waits; defaults to 5000 unless the discovery timeout
	 * property overrides it. The no-argument discover reads its own sleep time separately.
	 */
	private int m_timeOut = 5000;

	/**
	 * Number of times a discovery request is resent, passed to both clients.
	 */
	private int m_resendCount = 2;

	private String m_multicastMsg = "APC 8.0";

	private String m_ipv4_multicastIp = "224.1.2.3";

	private String m_ipv6_multicastIp = "ff02::1";

	/**
	 * Zero means not configured, and init then picks a client constructor without that port.
	 */
	private int m_clientPort = 0;

	private int m_serverPort = 0;

	/**
	 * Each client stays null when its address-family check in init fails, and discover skips null
	 * clients.
	 */
	AutoDiscoverClient m_ipv4_client = null;

	AutoDiscoverClient m_ipv6_client = null;

	private static Logger LOG = Logger.getLogger(LicenseServerManager.class
			.getName());

	private static final String COMMA = ",";
	private static final String EMPTY_STRING = "";

	private static final Package PACKAGE = LicenseServerManager.class
			.getPackage();

	private static MessageImpl MESSAGES = MessageFactory
			.getMessageSource(PACKAGE);
	private String m_autopassGroup;

	/*
	 * AutopassJConfigData instance for obtaining the configuration data for the
	 * corresponding autopass group
	 */
	AutopassJConfigData m_autopassJConfigData;
	/**
	 * Heartbeat connect and read timeouts in milliseconds, handed to each validation task.
	 * validateLicenseServers overwrites them from configuration, and the new values persist across
	 * later calls.
	 */
	int heartbeatTimeOut = 60000;
	int heartbeatreadTimeOut = 60000;

	/**
	 * Order matters: configureLs fills the server cache first, and init then reads the discovery
	 * settings and builds the clients. A non-numeric discovery port, timeout or resend count makes
	 * Integer.parseInt throw NumberFormatException out of this constructor.
	 */
	public LicenseServerManager(String argAutopassGroup) {
		this.m_autopassGroup = argAutopassGroup;
		configureLs();
		init();
	}

	/**
	 * Configures the license server details by retrieving them from the {@link AutopassJConfigData} object
	 * associated with a particular autopass group and from the APLMS_DOMAIN_NAME environment variable,
	 * and stores them in a {@link List} of LicenseServer
	 */
	private void configureLs() {
		this.m_autopassJConfigData = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassJConfigData();
		String configuredLs = this.m_autopassJConfigData
				.getAutopassPropertyValue("autopassj.ui.server");
		LicenseServer licenseServer = null;
		if (configuredLs != null && configuredLs != EMPTY_STRING) {
			List<LicenseServer> licenseServesList = new ArrayList<LicenseServer>();
			// Each comma-separated token is parsed on its own, so a value with two commas gives
			// three entries. An entry that fails to parse is logged at debug level and skipped,
			// and one bad entry never drops the rest.
			StringTokenizer token = new StringTokenizer(configuredLs, COMMA);
			while (token.hasMoreElements()) {
					licenseServer = null;
					try {
						licenseServer = LicenseServer.getInstanceFromString(token.nextToken(),true);
					} catch (InvalidLicenseServer argException) {
						LOG.debug("configureLs()", argException.toString());
					}
					if (licenseServer != null) {
						licenseServesList.add(licenseServer);
					}
			}
			this.m_licenseServesList = licenseServesList;
		}
		String aplmURL = System.getenv("APLMS_DOMAIN_NAME");
		if (!StringUtils.isNullOrWhitespace(aplmURL)) {
			URL aURL;
			try {
				aURL = new URL(aplmURL);
				AutopassServer.Protocol clientRequestedPorotocol = aURL
						.getProtocol().equalsIgnoreCase(
								AutopassServer.Protocol.HTTP.toString()) ? AutopassServer.Protocol.HTTP
						: AutopassServer.Protocol.HTTPS;
				String clientRequestedIp = aURL.getHost();
				int clientRequestedPort = aURL.getPort() > -1 ? aURL.getPort()
						: aURL.getDefaultPort();
				licenseServer = new LicenseServer(clientRequestedIp,
						clientRequestedPort, clientRequestedPorotocol.name());
				
				if (licenseServer != null) {
					// The URL server is appended only when no equal server is already cached, and
					// the cache is created if the property gave none.
					if (this.m_licenseServesList != null) {
						if (!this.m_licenseServesList.contains(licenseServer)) {
							this.m_licenseServesList.add(licenseServer);
						}
					} else {
						this.m_licenseServesList = new ArrayList<LicenseServer>();
						this.m_licenseServesList.add(licenseServer);
					}
				}
			} catch (Exception argException) {
				// Any failure here, such as a malformed URL, is only logged, and the servers from
				// the property stay in place.
				LOG.debug("configureLs=>APLM URL Configuration for Floating Features", argException.getMessage());
			}
		}
	}

	/**
	 * Reads the license server discovery settings from the configuration
	 * in form of property keys.
	 */
	private void readPropertyFile() {
		this.m_autopassJConfigData = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassJConfigData();
		// Each key overrides its field default only when it has a value. Numeric keys go through
		// Integer.parseInt and throw NumberFormatException on text that is not an integer.
		if (m_autopassJConfigData
				.getValue("autopassj.license.server.discover.timeOut") != null) {
			m_timeOut = Integer
					.parseInt(m_autopassJConfigData
							.getValue("autopassj.license.server.discover.timeOut"));
		}
		if (m_autopassJConfigData
				.getValue("autopassj.license.server.discover.ipv4.multicastAddress") != null) {
			m_ipv4_multicastIp = m_autopassJConfigData
					.getValue("autopassj.license.server.discover.ipv4.multicastAddress");
		}
		if (m_autopassJConfigData
				.getValue("autopassj.license.server.discover.ipv6.multicastAddress") != null) {
			m_ipv6_multicastIp = m_autopassJConfigData
					.getValue("autopassj.license.server.discover.ipv6.multicastAddress");
		}
		if (m_autopassJConfigData
				.getValue("autopassj.license.server.discover.clientport") != null) {
			m_clientPort = Integer
					.parseInt(m_autopassJConfigData
							.getValue("autopassj.license.server.discover.clientport"));
		}
		if (m_autopassJConfigData
				.getValue("autopassj.license.server.discover.serverport") != null) {
			m_serverPort = Integer
					.parseInt(m_autopassJConfigData
							.getValue("autopassj.license.server.discover.serverport"));
		}
		if (m_autopassJConfigData
				.getValue("autopassj.license.server.discover.resendCount") != null) {
			m_resendCount = Integer
					.parseInt(m_autopassJConfigData
							.getValue("autopassj.license.server.discover.resendCount"));
		}
		LOG.debug("AutoDiscoveringClient.readPropertyFile() --->",
				MESSAGES.getMessage("Properties.initialized"));
	}

	/**
	 * Initializes the IPv4 and IPv6 auto-discovery clients.
	 */
	private void init() {
		readPropertyFile();
		// The first address returned for the IPv4 (false) or IPv6 (true) family decides whether
		// that family's client is built at all.
		if (ConfigurationManager.getConfiguration(m_autopassGroup)
				.getConfigurationManager().getClientProperties()
				.getIPAddress(false).getValue()[0] != null) {
			LOG.debug("AutoDiscoveringClient.init()",
					MESSAGES.getMessage("info.system.supports.ipv4"));
			// The constructor is chosen by which ports are set. With both ports nonzero, both are
			// passed; with only the server port set, that one is passed. A client port without a
			// server port is ignored, and the address-only form is used.
			if (m_ipv4_multicastIp != null && m_serverPort != 0
					&& m_clientPort != 0) {
				m_ipv4_client = new AutoDiscoverClient(m_ipv4_multicastIp,
						m_serverPort, m_clientPort);
			} else if (m_ipv4_multicastIp != null && m_serverPort != 0) {
				m_ipv4_client = new AutoDiscoverClient(m_ipv4_multicastIp,
						m_serverPort);
			} else if (m_ipv4_multicastIp != null) {
				m_ipv4_client = new AutoDiscoverClient(m_ipv4_multicastIp);
			}

		}
		if (ConfigurationManager.getConfiguration(m_autopassGroup)
				.getConfigurationManager().getClientProperties()
				.getIPAddress(true).getValue()[0] != null) {
			LOG.debug("AutoDiscoveringClient.init()",
					MESSAGES.getMessage("info.system.supports.ipv6"));
			if (m_ipv6_multicastIp != null && m_serverPort != 0
					&& m_clientPort != 0) {
				m_ipv6_client = new AutoDiscoverClient(m_ipv6_multicastIp,
						m_serverPort, m_clientPort);
			} else if (m_ipv6_multicastIp != null && m_serverPort != 0) {
				m_ipv6_client = new AutoDiscoverClient(m_ipv6_multicastIp,
						m_serverPort);
			} else if (m_ipv6_multicastIp != null) {
				m_ipv6_client = new AutoDiscoverClient(m_ipv6_multicastIp);
			}

		}
	}

	/**
	 * Discovering the license servers via multicast.
	 * 
	 * @param argDiscoverListenerImpl
	 */
	public void discover(DiscoverListener argDiscoverListenerImpl) {
		// The listener is registered on both clients before either request goes out, so neither
		// send can produce replies before the listener is attached.
		if (this.m_ipv4_client != null) {
			this.m_ipv4_client.register(argDiscoverListenerImpl);
			LOG.debug("AutoDiscoveringClient.discover()",
					MESSAGES.getMessage(" info.ipv4.multicasting"));
		}
		if (this.m_ipv6_client != null) {
			this.m_ipv6_client.register(argDiscoverListenerImpl);
			LOG.debug("AutoDiscoveringClient.discover()",
					MESSAGES.getMessage(" info.ipv6.multicasting"));
		}

		if (this.m_ipv4_client != null) {

			this.m_ipv4_client.discover(this.m_multicastMsg, this.m_timeOut,
					this.m_resendCount);
			LOG.debug("AutoDiscoveringClient.discover()",
					MESSAGES.getMessage(" info.ipv4.multicasting"));

		}
		if (this.m_ipv6_client != null) {

			this.m_ipv6_client.discover(this.m_multicastMsg, this.m_timeOut,
					this.m_resendCount);
			LOG.debug("AutoDiscoveringClient.discover()",
					MESSAGES.getMessage(" info.ipv6.multicasting"));
		}
	}

	/**
	 * Discovering the license servers via multicast and with customized
	 * timeout.
	 * 
	 * @param argDiscoverListenerImpl
	 * @param timeOut
	 */
	public void discover(DiscoverListener argDiscoverListenerImpl, int timeOut) {
		// Unlike the other overload, this one registers and sends on each client in turn, and the
		// caller's timeout replaces m_timeOut for this call only.
		if (this.m_ipv4_client != null) {
			LOG.debug("AutoDiscoveringClient.discover()",
					MESSAGES.getMessage(" info.ipv4.multicasting"));
			this.m_ipv4_client.register(argDiscoverListenerImpl);
			this.m_ipv4_client.discover(this.m_multicastMsg, timeOut,
					this.m_resendCount);

		}
		if (this.m_ipv6_client != null) {

			LOG.debug("AutoDiscoveringClient.discover()",
					MESSAGES.getMessage(" info.ipv6.multicasting"));
			this.m_ipv6_client.register(argDiscoverListenerImpl);
			this.m_ipv6_client.discover(this.m_multicastMsg, timeOut,
					this.m_resendCount);
		}
	}

	/**
	 * Removal is checked server by server. A null entry, one not in the current list, or a repeat
	 * of an entry already removed throws error 10115 before anything is saved; for example,
	 * removing [A, A] when the list holds A removes the first and fails on the second. Any other
	 * exception, such as a null argument list, is rethrown with the same error code.
	 */
	public void removeLicenseServer(List<LicenseServer> argLicenseServersList)
			throws AutopassJException {
		try {
			List<LicenseServer> existingLicenseServers = getLicenseServers();
			for (LicenseServer licenseServer : argLicenseServersList ) {
				if (licenseServer == null || !existingLicenseServers.contains(licenseServer))
					throw new AutopassJException(10115, 
							MESSAGES.getMessage("Invalid.License.Server.errorMessage"));
				else existingLicenseServers.remove(licenseServer);
			}
			
			
			saveLicenseServers(existingLicenseServers);
		} catch (AutopassJException e) {

			throw e;
		} catch (Exception e) {
			throw new AutopassJException(
					10115,
					MESSAGES.getMessage("Invalid.License.Server.errorMessage"));
		}
	}

	/**
	 * Replaces the whole stored list rather than merging. With validate set, only servers whose
	 * status ends ACTIVE are saved, and when none are, nothing is saved and the stored list is
	 * unchanged; the returned list holds every input that was not saved. Without validation the
	 * input is saved as given and an empty list is returned.
	 */
	public List<LicenseServer> setLicenseServers(
			List<LicenseServer> argLicenseServersList, boolean validate) throws AutopassJException {
		List<LicenseServer> validServers = new ArrayList<LicenseServer>();
		List<LicenseServer> failedServers = new ArrayList<LicenseServer>();
		if (validate) {
			validServers = getValidLicenseServers(argLicenseServersList);
			if (validServers.size() != 0) {
				saveLicenseServers(validServers);
			}
			//failedServers listcontains only details of servers which cant be saved. Compatibility info of the servers are present in argLicenseServersList itself.
			for (LicenseServer ls : argLicenseServersList) {
				if (!validServers.contains(ls)) {
					failedServers.add(ls);
				}
			}

		} else {

			saveLicenseServers(argLicenseServersList);

		}
		return failedServers;
	}

	/**
	 * Runs validation, which sets each server's status on the given objects, and keeps those whose
	 * status equals ACTIVE, in input order.
	 */
	private List<LicenseServer> getValidLicenseServers(
			List<LicenseServer> argServers) {
		List<LicenseServer> activeServers = new ArrayList<LicenseServer>();
		List<LicenseServer> validatedServers = validateLicenseServers(argServers);
		for (LicenseServer licSer : validatedServers) {
			if (licSer.getStatus().equals(AutopassServer.Status.ACTIVE)) {
				activeServers.add(licSer);
			}
		}
		return activeServers;
	}

	/**
	 * Returns the same list it was given, with statuses set on its own elements. Servers rejected
	 * by the compatibility check are marked incompatible and get no heartbeat task.
	 */
	public List<LicenseServer> validateLicenseServers(
			List<LicenseServer> argLicenseServerList) {
		this.m_autopassJConfigData = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassJConfigData();
		String productContext = this.m_autopassJConfigData
				.getAutopassJProperties().getProperty(
						"autopassj.pd.file.path");
		int size = argLicenseServerList.size();
		// The pool has one thread per server, so every heartbeat runs at once. Math.max keeps it
		// at one thread or more, because newFixedThreadPool throws IllegalArgumentException for
		// zero when the list is empty.
		ExecutorService executorService = Executors.newFixedThreadPool(Math.max(size, 1));
		Callable<LicenseServer> callable = null;
		List<Future<LicenseServer>> futureList = new ArrayList<Future<LicenseServer>>();

		for (int i = 0; i < size; i++) {

			LicenseServer licnseServer = argLicenseServerList.get(i);
			LOG.debug(
					"FloatingLicenseHandler.validate LicenseServers()",
					MESSAGES.getFormattedMessage(
							"info.validating.license.server",
							LicenseServer.getServerurl(licnseServer)));
			// Heartbeat timeouts are configurable
			if (!StringUtils
					.isNullOrWhitespace(this.m_autopassJConfigData
							.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.con.timeout"))) {
				// The timeout keys are reread for each server. When set, they must be integer
				// text, or parseInt throws NumberFormatException.
				heartbeatTimeOut = Integer
						.parseInt(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.con.timeout"));
			}
			if (!StringUtils
					.isNullOrWhitespace(this.m_autopassJConfigData
							.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.read_timeout"))) {
				heartbeatreadTimeOut = Integer
						.parseInt(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.read_timeout"));
			}
			Proxy argProxy = this.m_autopassJConfigData.getAutopassProxy();
			boolean isCompatibleWithLS = false;
			// If the compatibility check itself throws, the error is logged and the server still
			// gets a heartbeat task, as though compatible.
			try {
				isCompatibleWithLS = isCompatibleWithLicenseServer(licnseServer, productContext);
			} catch (AutopassJException e) {
				LOG.debug("validateLicenseServers()", e.getMessage());
				isCompatibleWithLS = true;
			}
			// Check for incompatible APLS versions
			if (isCompatibleWithLS) {
				callable = new ValidateServers(licnseServer,
						this.heartbeatTimeOut, this.heartbeatreadTimeOut, argProxy);
				Future<LicenseServer> lic = executorService.submit(callable);
				futureList.add(lic);
			} 
			else { //Incompatible server found 
				licnseServer.setStatus(AutopassServer.Status.INCOMPATIBLE_APLS_VERSION); //Set status as IncompatibleAplsVersion
			}
		}

		// Waiting on every future makes this method block until all heartbeat tasks finish, so
		// statuses are settled when the list is returned. A task that failed, or an interrupted
		// wait, is only logged.
		for (Future<LicenseServer> future : futureList) {
			try {
				future.get();
			} catch (InterruptedException argException) { 
				LOG.error("validateLicenseServers", argException.toString());
			} catch (ExecutionException argException) { 
				LOG.error("validateLicenseServers", argException.toString());
			} 
		}

		// shutdown runs after every future has completed, so it only releases the pool's threads.
		executorService.shutdown();
		return argLicenseServerList;
	}

	/**
	 * This method saves the license server list in the autopass properties
	 * 
	 * @param argLicenseServers
	 */
	private void saveLicenseServers(List<LicenseServer> argLicenseServers)
			throws AutopassJException {
		this.m_autopassJConfigData = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassJConfigData();
		// Builds the stored value with each primary followed by its secondaries after "#", and
		// primaries separated by commas. For primary A with secondaries B and C plus primary D,
		// the text is "A#B#C,D,", and the trailing comma is cut to give "A#B#C,D". Any server
		// whose host is null or the text "null" is left out, and a skipped primary drops its
		// secondaries too.
		StringBuilder licenseServers = new StringBuilder();
		try {
			for (LicenseServer ls : argLicenseServers) {
				if (ls.getHostName() != null
						&& !ls.getHostName().trim().equalsIgnoreCase("null")) {
					licenseServers.append(ls.toString());
					
					for (LicenseServer redundantServer : ls.getSecondaryList()) {
						if (redundantServer.getHostName() != null
								&& !redundantServer.getHostName().trim()
										.equalsIgnoreCase("null")) {
							licenseServers.append("#");
							licenseServers.append(redundantServer.toString());
						}
					}
					licenseServers.append(",");
				}
			}
			if (licenseServers.length() > 0) {
				this.m_autopassJConfigData
						.setAutopassPropertyValue(
								"autopassj.ui.server",
								licenseServers.substring(0,
										licenseServers.length() - 1)
										.toString());

				// Each of the four timeout properties, when blank, is first copied from the value
				// of the same key read via getValue. The copy is round-tripped through
				// Integer.parseInt, so "060000" is stored as "60000"; a non-integer value throws
				// and ends up as error 10115.
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.connection.timeout"))) {
					if (this.m_autopassJConfigData
							.getValue("autopassj.licenseserver.connection.timeout") != null) {
						this.m_autopassJConfigData
								.setAutopassPropertyValue(
										"autopassj.licenseserver.connection.timeout",
										Integer.toString(Integer
												.parseInt(this.m_autopassJConfigData
														.getValue("autopassj.licenseserver.connection.timeout"))));
					}
				}
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.connection.read.timeout"))) {
					if (this.m_autopassJConfigData
							.getValue("autopassj.licenseserver.connection.read.timeout") != null) {
						this.m_autopassJConfigData
								.setAutopassPropertyValue(
										"autopassj.licenseserver.connection.read.timeout",
										Integer.toString(Integer
												.parseInt(this.m_autopassJConfigData
														.getValue("autopassj.licenseserver.connection.read.timeout"))));
					}
				}
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.con.timeout"))) {
					if (this.m_autopassJConfigData
							.getValue("autopassj.licenseserver.heartbeat.con.timeout") != null) {
						this.m_autopassJConfigData
								.setAutopassPropertyValue(
										"autopassj.licenseserver.heartbeat.con.timeout",
										Integer.toString(Integer
												.parseInt(this.m_autopassJConfigData
														.getValue("autopassj.licenseserver.heartbeat.con.timeout"))));
					}
				}
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.read_timeout"))) {
					if (this.m_autopassJConfigData
							.getValue("autopassj.licenseserver.heartbeat.read_timeout") != null) {
						this.m_autopassJConfigData
								.setAutopassPropertyValue(
										"autopassj.licenseserver.heartbeat.read_timeout",
										Integer.toString(Integer
												.parseInt(this.m_autopassJConfigData
														.getValue("autopassj.licenseserver.heartbeat.read_timeout"))));
					}
				}
				// Whatever is still blank after copying gets 60000 ms, so all four properties are
				// set whenever at least one server is saved.
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.connection.timeout"))) {
					this.m_autopassJConfigData
							.setAutopassPropertyValue(
									"autopassj.licenseserver.connection.timeout",
									Integer.toString(60000));
				}
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.connection.read.timeout"))) {
					this.m_autopassJConfigData
							.setAutopassPropertyValue(
									"autopassj.licenseserver.connection.read.timeout",
									Integer.toString(60000));
				}
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.con.timeout"))) {
					this.m_autopassJConfigData
							.setAutopassPropertyValue(
									"autopassj.licenseserver.heartbeat.con.timeout",
									Integer.toString(60000));
				}
				if (StringUtils
						.isNullOrWhitespace(this.m_autopassJConfigData
								.getAutopassPropertyValue("autopassj.licenseserver.heartbeat.read_timeout"))) {
					this.m_autopassJConfigData
							.setAutopassPropertyValue(
									"autopassj.licenseserver.heartbeat.read_timeout",
									Integer.toString(60000));
				}
			}

			else {
				// An empty result, as from removeAllLicenseServers or a list whose hosts were all
				// skipped, stores an empty value and leaves the timeout properties untouched.
				this.m_autopassJConfigData.setAutopassPropertyValue(
						"autopassj.ui.server",
						licenseServers.toString().trim());
			}
			// The cache is replaced only after the properties are persisted. The configuration
			// manager then reorders the checkout servers to match this list.
			this.m_autopassJConfigData.saveAutopassProperty();
			this.m_licenseServesList = argLicenseServers;
			ConfigurationManager.getConfiguration(m_autopassGroup)
					.getConfigurationManager()
					.orderLicenseServersToCheckOut(argLicenseServers);
		} catch (Exception e) {
			// Any failure, including a null list or null server, becomes error 10115 with both the
			// error and custom message set, and the original cause is not kept.
			ErrorDetails ed = new ErrorDetails();
			ed.setErrorCode(10115);
			ed.setErrorMessage(MESSAGES.getMessage("Invalid.License.Server.errorMessage"));
			ed.setCustomMessage(MESSAGES.getMessage("Invalid.License.Server"));
			throw new AutopassJException(ed);
		}
	}

	public List<LicenseServer> getLicenseServers() {

		// The group's server list object is created on first use and stored, so later calls share
		// it. The result comes from its getUpdatedServerList given the in-memory cache.
		LicenseServerList licenseServerList = ConfigurationManager.getConfiguration(m_autopassGroup).getLicenseServerList();
		if (licenseServerList == null) {
			licenseServerList = new LicenseServerList(m_autopassGroup);
			ConfigurationManager.getConfiguration(m_autopassGroup).
			setLicenseServerList(licenseServerList);
		}
		return ConfigurationManager
				.getConfiguration(m_autopassGroup).getLicenseServerList().getUpdatedServerList(m_licenseServesList);
	}

	/**
	 * @param argLicenseServersList
	 * @param validate
	 * @throws AutopassJException
	 * 
	 */
	public List<LicenseServer> addLicenseServer(
			List<LicenseServer> argLicenseServersList, boolean validate) throws AutopassJException {
		// With validate set, any input whose status does not end ACTIVE is returned as failed, and
		// when all fail nothing is saved; an empty input therefore returns an empty list with no
		// save. Without validation every input is added and an empty list is returned.
		List<LicenseServer> serversToConfigure = new ArrayList<LicenseServer>();
		List<LicenseServer> failedServers = new ArrayList<LicenseServer>();
		if (validate) {
			serversToConfigure = getValidLicenseServers(argLicenseServersList);
			for (LicenseServer ls : argLicenseServersList) {
				if (!serversToConfigure.contains(ls)) {
					failedServers.add(ls);
				}
			}
			if (failedServers.size() == argLicenseServersList.size())
				return failedServers;

		}
		else{
			serversToConfigure = argLicenseServersList;
		}
		try {
			List<LicenseServer> existingLicenseServers = getLicenseServers();
			// A server already present is removed and appended again. It moves to the end, and the
			// new instance, with its own secondaries, replaces the stored one.
			for (LicenseServer ls : serversToConfigure) {
				if (!existingLicenseServers.contains(ls))
					existingLicenseServers.add(ls);
				else {
					existingLicenseServers.remove(ls);
					existingLicenseServers.add(ls);
				}
			}
			saveLicenseServers(existingLicenseServers);
		} catch (AutopassJException e) {
			throw e;
		} catch (Exception e) {
			throw new AutopassJException(
					10115,
					MESSAGES.getMessage("Invalid.License.Server.errorMessage"));
		}
		return failedServers;
	}

	public void addLicenseServer(LicenseServer argLicenseServer, boolean validate)
			throws AutopassJException {
		// Single-server form. The failed list from the list form is dropped, so a server that
		// fails validation is simply not added and the caller is not told.
		List<LicenseServer> tempList = new ArrayList<LicenseServer>();
		tempList.add(argLicenseServer);
		addLicenseServer(tempList, validate);
	}

	public void removeLicenseServer(LicenseServer argLicenseServer)
			throws AutopassJException {
		List<LicenseServer> tempList = new ArrayList<LicenseServer>();
		tempList.add(argLicenseServer);
		removeLicenseServer(tempList);
		
	}

	/**
	 * Saving an empty list clears the stored property value and empties the cache; the timeout
	 * properties keep their values.
	 */
	public void removeAllLicenseServers() throws AutopassJException {
		List<LicenseServer> tempList = new ArrayList<LicenseServer>();
		saveLicenseServers(tempList);
		
	}

	/**
	 * Sends a discovery with a fresh listener, then sleeps for the configured discovery timeout,
	 * or 5000 ms when that gives 0 or less, and returns what the listener collected. An
	 * interrupted sleep is logged, and the servers found so far are returned.
	 */
	public List<LicenseServer> discover() {
		long defaultTimeOut = 5000;

		long timeOut = StringUtils.getLongValue(ConfigurationManager
				.getConfiguration(m_autopassGroup).getAutopassJConfigData()
				.getAutopassPropertyValue(
						"autopassj.license.server.discover.timeOut"));

		DiscoverListenerImpl discoverListenerImpl = new DiscoverListenerImpl();
		this.discover(discoverListenerImpl);
		try {
			if (timeOut > 0)
				Thread.sleep(timeOut);
			else
				Thread.sleep(defaultTimeOut);
		} catch (InterruptedException argException) {
			LOG.error(" List<LicenseServer> discover()",
					argException.toString());
		}

		return discoverListenerImpl.getDiscoverList();
	}
	
	/**
	 * This method checks whether the client is compatible with the provided LS or not.
	 * @param argLicenseServer
	 * @param argProductContext
	 * @return
	 * @throws AutopassJException 
	 */
	public boolean isCompatibleWithLicenseServer(
			LicenseServer argLicenseServer, String argProductContext) throws AutopassJException {
		// When no compatible version is configured, any non-null server is accepted without a
		// network call.
		String compatibleAplsVersion = ConfigurationManager.getConfiguration(
				m_autopassGroup).getAutopassJConfigData().getCompatibleAplsVersion();
		if (argLicenseServer != null
				&& StringUtils.isNullOrWhitespace(compatibleAplsVersion))
			return true;
		String version = null;
		try {
			version = ConfigurationManager.getConfiguration(
					m_autopassGroup).getLicenseHandler()
					.getAutopassLicenseServerVersion(argProductContext,
							argLicenseServer);
			LOG.debug("LicenseServerManager.isCompatibleWithLicenseServer()", "fetched license server version : "+ version);
		}
		catch(AutopassJException ex)
		{
			// Error 11003 whose message contains "Resource not found." means the server has no
			// version endpoint, and the server is treated as incompatible. Every other error is
			// rethrown to the caller.
			if (ex.getAutopassJErrorDetails().getErrorCode() == 11003
					&& ex.getAutopassJErrorDetails().getErrorMessage().contains("Resource not found."))
			{
				LOG.debug("LicenseServerManager.isCompatibleWithLicenseServer()", "The end point for fetching the APLS version is not available.");
				return false;
			} else
			 {
				throw ex;
			}
		}
		
		if (!StringUtils.isNullOrWhitespace(version)
				&& StringUtils.isNullOrWhitespace(compatibleAplsVersion))
			return true;

		// Only the part before the first "-" is compared, so "8.2-123" is checked as "8.2". A
		// blank version returns false.
		if (!StringUtils.isNullOrWhitespace(version))
		{
			String[] ver = version.split("-");
			String aplsVersion = ver[0];
			Integer result = compareVersions(aplsVersion,
					compatibleAplsVersion);
			if (result >= 0)
				return true;
		}
		return false;
	}
	
	/**
	 * @param argVersionToCompare
	 * @param argBaseVersion
	 * @return
	 */
	private Integer compareVersions(String argVersionToCompare, String argBaseVersion) {
		// Compares dot-separated numeric parts left to right and returns -1, 0 or 1; a blank side
		// returns -1. Missing parts count as 0, so "3" equals "3.0", and "2.5" is below "2.10"
		// because 5 < 10 numerically. A part that is not an integer throws NumberFormatException.
		if(StringUtils.isNullOrWhitespace(argVersionToCompare) || StringUtils.isNullOrWhitespace(argBaseVersion))
			return -1;
		
		String[] versionToCompare = argVersionToCompare.split("\\.");
		String[] compatibleVersion = argBaseVersion.split("\\.");
		
		Integer length = Math.max(versionToCompare.length,  compatibleVersion.length);

		for(int i = 0; i < length; i++){
			int version = i < versionToCompare.length ? Integer.parseInt(versionToCompare[i]) : 0;
			int compatibleVer = i < compatibleVersion.length ? Integer.parseInt(compatibleVersion[i]) : 0;
			
			if(version < compatibleVer){
				return -1;
			}
			if(version > compatibleVer){
				return 1;
			}
		}
		return 0;
	}


}
