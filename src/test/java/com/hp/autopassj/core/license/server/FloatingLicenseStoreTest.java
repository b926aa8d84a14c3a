/*
 * Builds a group configuration by hand and checks that a floating licence store of that group
 * reports the configured server object for a licence naming the same host in another case, port
 * and protocol. The configuration data names one server, the ConfigurationManager gets client
 * properties through reflection, and the bean is registered before the LicenseServerManager is
 * made from the group name. The licence's redundant host ends up in the configured server's
 * secondary list, and a second call to getAllLicenseServer neither replaces the server nor adds
 * that host again.
 */
package com.hp.autopassj.core.license.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.util.ClientProperties;
import com.hp.autopassj.core.auto.discover.LicenseServerManager;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The heartbeat's servers, taken from the floating licenses held, are the configured servers.
 */
class FloatingLicenseStoreTest {

	private static final String GROUP = "FloatingLicenseStoreTest";

	@AfterEach
	void tearDown() {
		ConfigurationManager.getGroupInformation().remove(GROUP);
	}

	@Test
	void serversOfTheLicensesAreTheConfiguredServers() throws Exception {
		AutopassJConfigData configData = new AutopassJConfigData();
		// Host, port and protocol joined by ~; the first server the LicenseServerManager reports
		// is the one the licence must resolve to.
		configData.setAutopassPropertyValue("autopassj.ui.server", "ls.example~5814~HTTPS");
		ConfigurationManager configurationManager = new ConfigurationManager();
		// the manager reads the addresses of this machine from the client properties, which only a
		// full configuration builds
		Field clientProperties = ConfigurationManager.class.getDeclaredField("s_ClientProperties");
		clientProperties.setAccessible(true);
		clientProperties.set(configurationManager, new ClientProperties());
		ConfigurationBean bean = new ConfigurationBean();
		bean.setAutopassJConfigData(configData);
		bean.setConfigurationManager(configurationManager);
		ConfigurationManager.setConfiguration(GROUP, bean);
		// The manager is given the group name, so it is created after the bean is registered under
		// that name.
		bean.setLicenseServerManager(new LicenseServerManager(GROUP));
		LicenseServer configured = bean.getLicenseServerManager().getLicenseServers().get(0);

		FloatingLicense license = new FloatingLicense();
		license.setFeatureID(12);
		// Same host as configured but in another case, with the same port and protocol.
		license.setServerHostName("LS.example");
		license.setServerPort(5814);
		license.setServerProtocol("HTTPS");
		license.setRedundantServerHostName("backup.example");
		FloatingLicenseStore store = new FloatingLicenseStore(GROUP);
		store.addLicense(Collections.<License>singletonList(license), null);

		// Called twice: the second result must still hold the configured instance, with the
		// redundant host listed once in its secondaries.
		store.getAllLicenseServer();
		assertSame(configured, store.getAllLicenseServer().get(0));
		assertEquals(1, configured.getSecondaryList().size());
	}
}
