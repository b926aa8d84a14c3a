package com.hp.autopassj.core;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.common.communicator.DiscoverListener;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.notify.LicenseServerStatusListener;
import com.hp.autopassj.core.notify.LicenseServerStatusManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.net.Proxy;
import java.util.List;

/**
 * Facade over the group's license server manager and configuration; handler and manager are
 * captured once at construction.
 */
public class AutopassJServer {

	private static final Package PACKAGE = AutopassJServer.class.getPackage();
	private static final String CLASS = AutopassJServer.class.getName();

	/**
	 * Resolved from this class's package at class load, so the message keys used below must exist
	 * in that package's bundle.
	 */
	private static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	protected AutopassJ m_autopassJ;
	protected LicenseHandler m_licenseHandler;
	protected LicenseServerManager m_licenseServerManager = null;

	public AutopassJServer(AutopassJ argAutopassJ) {
		m_autopassJ = argAutopassJ;
		// Both references are read once here; a later change to the group's configuration is not
		// seen by the fields set in this constructor.
		m_licenseHandler = ConfigurationManager.getConfiguration(argAutopassJ.getAutopassGroup()).getLicenseHandler();
		m_licenseServerManager = ConfigurationManager.getConfiguration(argAutopassJ.getAutopassGroup()).getLicenseServerManager();
	}

	/**
	 * This API discover the available license servers on the network.
	 * 
	 * @return Instance of the List<LicenseServer> class.
	 * 
	 * @throws AutopassJException
	 */
	public List<LicenseServer> discover() throws AutopassJException {
		return m_licenseServerManager.discover();
	}

	/**
	 * The API discover the available license servers on the network asynchronously. This API
	 * returns the discovered servers in DiscoverListener.
	 * 
	 * @param argDiscoverListener
	 *            Instance of the DiscoverListener class.
	 * 
	 * @throws AutopassJException
	 */
	public void discover(DiscoverListener argDiscoverListener) throws AutopassJException {
		m_licenseServerManager.discover(argDiscoverListener);
	}

	/**
	 * The API discover the available license servers on the network asynchronously. The
	 * difference between this API and {@link #discover(DiscoverListener)} is only the timeout
	 * period passed on to the discovery.
	 * 
	 * @param argDiscoverListener
	 *            Instance of the DiscoverListener class.
	 * @param argtimeOut
	 *            Instance to specify the maximum time out value.
	 * @throws AutopassJException
	 * 
	 */
	public void discover(DiscoverListener argDiscoverListener, int argtimeOut) throws AutopassJException {
		m_licenseServerManager.discover(argDiscoverListener, argtimeOut);
	}

	/**
	 * The API is use to get the license servers that have already been configured.
	 * 
	 * @return Instance of List<LicenseServer> class.
	 */
	public List<LicenseServer> getLicenseServers() {
		return m_licenseServerManager.getLicenseServers();
	}

	/**
	 * The API is used to set license servers during run time, any previously set license servers are
	 * flushed out and replaced by the new set of license servers.
	 * 
	 * 
	 * @param arglicenseServers
	 *            Instance of List<LicenseServer> class.
	 * @param validate
	 *            Instance to specify validation is required on the each server supplied by the
	 *            application.
	 * 
	 * @return A list of Servers that are compatible with the product registered
	 * @throws AutopassJException
	 */
	public List<LicenseServer> setLicenseServers(List<LicenseServer> arglicenseServers, boolean validate) throws AutopassJException {
		return m_licenseServerManager.setLicenseServers(arglicenseServers, validate);
	}

	/**
	 * This API is used to add licenses servers at run time, i.e. during run time, licenses servers
	 * can be added.
	 * 
	 * 
	 * @param arglicenseServers
	 *            Instance of List<LicenseServer> class.
	 * @param validate
	 *            Instance to specify validation is required on the each server supplied by the
	 *            application.
	 * 
	 * @return A list of Servers that are compatible with the product registered
	 * @throws AutopassJException
	 */

	public List<LicenseServer> addLicenseServers(List<LicenseServer> arglicenseServers, boolean validate) throws AutopassJException {
		return m_licenseServerManager.addLicenseServer(arglicenseServers, validate);
	}

	/**
	 * This API is used to check the validation of the server supported by the registered product.
	 * 
	 * @param arglicenseServer
	 *            Instance of LicenseServer class.
	 * @return boolean true or false
	 * @throws AutopassJException
	 * 
	 */

	public boolean isCompatibleWithLicenseServer(LicenseServer arglicenseServer) throws AutopassJException {

		return m_licenseServerManager.isCompatibleWithLicenseServer(arglicenseServer, m_autopassJ.getProductDefinitionPath());
	}

	/**
	 * The API is used to remove the license servers from the list of license servers configured by
	 * the application.
	 * 
	 * @param arglicenseServers
	 *            Instance of List<LicenseServer> class.
	 * 
	 * @throws AutopassJException
	 */
	public void removeLicenseServer(List<LicenseServer> arglicenseServers) throws AutopassJException {
		m_licenseServerManager.removeLicenseServer(arglicenseServers);
	}

	/**
	 * The API is used to remove all the license servers that were configured by the application.
	 * 
	 * @throws AutopassJException
	 * 
	 */
	public void removeAllLicenseServer() throws AutopassJException {
		m_licenseServerManager.removeAllLicenseServers();
	}

	/**
	 * The API is used to remove the license server from the list of license servers configured by
	 * the application.
	 * 
	 * @param arglicenseServer
	 *            Instance of LicenseServer class.
	 * 
	 * @throws AutopassJException
	 */
	public void removeLicenseServer(LicenseServer arglicenseServer) throws AutopassJException {
		m_licenseServerManager.removeLicenseServer(arglicenseServer);
	}

	/**
	 * The API is used to add license server to the list of license servers.
	 * 
	 * @param arglicenseServer
	 *            Instance to specify the license server
	 * @param validate
	 *            Instance to specify validation is required on the each server supplied by the
	 *            application.
	 * 
	 * @throws AutopassJException
	 */
	public void addLicenseServer(LicenseServer arglicenseServer, boolean validate) throws AutopassJException {
		m_licenseServerManager.addLicenseServer(arglicenseServer, validate);
	}

	/**
	 * This API is invoked to set the proxy settings manually.
	 * 
	 * @param argProxy
	 *            The proxy created for the proxy Server
	 * 
	 * @throws AutopassJException
	 *             if the proxy is null.
	 */
	public void setProxy(Proxy argProxy) throws AutopassJException {

		String message;

		// A null proxy is rejected with error 9501 and nothing is changed; a non-null proxy is
		// applied to the group's configuration.
		if (argProxy != null) {

			ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().setProxy(argProxy);
			message = MESSAGES.getFormattedMessage("info.proxy.set.success", argProxy.toString());
			LOG.debug("AutopassJServer.setProxy()", message);
		} else {
			message = MESSAGES.getFormattedMessage("exception.invalid.proxy", null);
			LOG.error("AutopassJServer.setProxy()", message);
			throw new AutopassJException(9501, MESSAGES.getMessage("exception.invalid.proxy"));
		}
	}

	/**
	 * This API provides the proxy details if any was set earlier
	 * 
	 * @return The proxy details currently applied, returns null if no proxy has been set
	 */
	public Proxy getProxy() {

		// Reads the global proxy held by the HTTP client rather than the group configuration that
		// setProxy writes to.
		return HttpClient.getGlobalProxy();
	}

	/**
	 * This API is invoked to set the fallback order in which the license servers are contacted.
	 * 
	 * @param argSequence
	 *            : One of the Sequence enumerations indicating the sequence that is to be applied.
	 * @see LicenseServer.Sequence
	 */

	public void setSequence(Enum<LicenseServer.Sequence> argSequence) {

		// The fallback order is stored for the whole group, so every instance sharing the group
		// sees the change.
		ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().setFallbackOrder(argSequence);
	}

	/**
	 * This API returns the fallback order that is currently set.
	 * 
	 * @return The sequence currently set, One of the Sequence enumerations
	 * 
	 * @see LicenseServer.Sequence
	 */
	public Enum<LicenseServer.Sequence> getSequence() {

		return ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().getFallbackOrder();
	}

	/**
	 * This API is used to register the Listener class with the AutopassJ.
	 * 
	 * @param argLicenseServerNotify
	 *            : Listener class which should implement LicenseServerStatusListener interface.
	 * @see LicenseServerStatusListener
	 */
	public void registerLicenseServerStatusListener(LicenseServerStatusListener argLicenseServerNotify) {

		// The status manager is created on demand; it is null only when the group has no
		// configuration, and then the listener is silently ignored.
		LicenseServerStatusManager lsServerStatusManager = getLicenseServerStatusManager(m_autopassJ.getAutopassGroup());
		if (lsServerStatusManager != null) {
			lsServerStatusManager.registerLicenseServerListener(argLicenseServerNotify);
		}
	}

	/**
	 * This API is used to unregister the Listener class from the AutopassJ.
	 * 
	 * @param argLicenseServerNotify
	 *            : Listener class which should implement LicenseServerStatusListener interface.
	 * @see LicenseServerStatusListener
	 */
	public void unregisterLicenseServerStatusListener(LicenseServerStatusListener argLicenseServerNotify) {

		LicenseServerStatusManager lsServerStatusManager = getLicenseServerStatusManager(m_autopassJ.getAutopassGroup());
		if (lsServerStatusManager != null) {
			lsServerStatusManager.unregisterLicenseServerListener(argLicenseServerNotify);
		}
	}

	/**
	 * This API is used to clear the listeners registered.
	 * 
	 * @see LicenseServerStatusListener
	 */
	public void unregisterAllLicenseServerStatusListener() {

		LicenseServerStatusManager lsServerStatusManager = getLicenseServerStatusManager(m_autopassJ.getAutopassGroup());
		if (lsServerStatusManager != null) {
			lsServerStatusManager.unregisterAllLicenseServerListener();
		}
	}

	/**
	 * This API is used to set the system difference between the client and the license server. This
	 * difference is used by the AutopassJ for all its computation and not the system time private
	 * property.
	 * 
	 * @param argClientServerTimeDifference
	 *            : time difference In milis.
	 */
	public void setClientServerTimeDifference(long argClientServerTimeDifference) {

		// The difference is stored for the group in milliseconds and is used for time computations
		// instead of the local system clock.
		ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().setClientServerTimeDifference(argClientServerTimeDifference);
	}

	/**
	 * This API is used to get the system difference between the client and the license server. This
	 * difference is used by the AutopassJ for all its computation and not the system time private
	 * property.
	 * 
	 */
	public long getClientServerTimeDifference() {

		return ConfigurationManager.getConfiguration(m_autopassJ.getAutopassGroup()).getConfigurationManager().getClientServerTimeDifference();
	}

	// Returns the group's status manager, creating and storing one if none is set yet.
	private LicenseServerStatusManager getLicenseServerStatusManager(String argGroupName) {
		LicenseServerStatusManager lsStatusManager = null;
		// A group without a configuration yields null instead of an exception; callers check for
		// null before using the result.
		if (ConfigurationManager.getConfiguration(argGroupName) != null) {
			lsStatusManager = ConfigurationManager.getConfiguration(argGroupName).getLicenseServerStatusManager();
			// Check-then-create is not synchronized, so two threads calling at once may each
			// create and store a manager.
			if (lsStatusManager == null) {
				lsStatusManager = new LicenseServerStatusManager(argGroupName);
				ConfigurationManager.getConfiguration(argGroupName).setLicenseServerStatusManager(lsStatusManager);
			}
		}

		return lsStatusManager;
	}
}
