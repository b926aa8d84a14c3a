/*
 * Starts a cloud metadata server as a child Java process, points AutopassJ's cloud detection at
 * its port, and checks the values that CloudFactory's cloud returns. It then stops the server and
 * checks that a refresh throws. A second test aims at a port where nothing listens and expects
 * initialization to fail with error 10100.
 */
package com.hp.autopassj.common.cloud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.hp.autopassj.core.AutopassJ;

/**
 * Cloud detection through AutopassJ.initializeCloud and AutopassJ.refreshCloud, with the lookups on the cloud
 * that CloudFactory holds, against the metadata stand-in under stubs/cloud-metadata started as a child process.
 */
class CloudFactoryTest {

	private static final String URL_SETTING = "com.hp.autopass.cloud.metadata.url";

	@Test
	void initializeRefreshAndLookupAgainstStandIn() throws Exception {
		// When the basedir property is unset, the path is resolved from the working directory.
		Path standIn = Paths.get(System.getProperty("basedir", "."), "stubs", "cloud-metadata", "CloudMetadataStandIn.java");
		// Running java on a .java file runs it from source; merging stderr into stdout means the
		// first line read may also be error text.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				standIn.toString(), "0").redirectErrorStream(true).start();
		try {
			String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
			// The port is the text after the last ':', so a line ending in ':41234' gives "41234".
			String port = line.substring(line.lastIndexOf(':') + 1);
			Properties properties = new Properties();
			properties.setProperty(URL_SETTING, "localhost:" + port);

			AutopassJ.initializeCloud(properties);
			AutopassJ.refreshCloud();
			Cloud cloud = CloudFactory.getCloud();

			// local-hostname must be this machine's name as a one-element list.
			assertEquals(Collections.singletonList(InetAddress.getLocalHost().getHostName()), cloud.getMetaData("local-hostname"));
			List<String> instanceId = cloud.getMetaData("instance-id");
			assertEquals(1, instanceId.size());

			// Waiting for the process to exit makes sure the next refresh finds no server.
			process.destroy();
			process.waitFor();
			// A failed refresh throws and clears the values read so far, so nothing stale is served.
			assertThrows(CloudException.class, AutopassJ::refreshCloud);
			assertTrue(cloud.getMetaData("instance-id").isEmpty());
		} finally {
			// Repeated here so that the child is stopped even when an assertion fails earlier.
			process.destroy();
		}
	}

	@Test
	void nothingListeningGivesCloudError() throws Exception {
		int port;
		// Binding port 0 takes a free port, and closing the socket at once leaves that port with
		// nothing listening.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		Properties properties = new Properties();
		properties.setProperty(URL_SETTING, "localhost:" + port);

		CloudException e = assertThrows(CloudException.class, () -> AutopassJ.initializeCloud(properties));
		assertEquals(10100, e.getAutopassJErrorDetails().getErrorCode());
	}
}
