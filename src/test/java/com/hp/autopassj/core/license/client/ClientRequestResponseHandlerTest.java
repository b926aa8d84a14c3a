/*
 * Runs ClientRequestResponseHandler and HttpClient against loopback servers on free ports. setUp
 * registers a configuration group, starts a JDK HttpServer whose one context replies with the
 * status, content type and body held in fields, and points the handler at it; tearDown stops the
 * server and drops the group. Each test sets those fields before calling the handler. The cookie
 * test runs its own socket server instead.
 */
package com.hp.autopassj.core.license.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.autopassj.bean.AutopassServer;
import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.cf.net.HttpClient;
import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.ls.ws.FeatureListResponse;
import com.hp.autopassj.ls.ws.Status;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Web service replies of a license server on this machine, read by the handler.
 */
class ClientRequestResponseHandlerTest {

	/**
	 * Group name used both to register the configuration and to build the handler; removing it in
	 * tearDown touches no other class's group.
	 */
	private static final String GROUP = "ClientRequestResponseHandlerTest";

	private HttpServer server;
	/**
	 * Read by the server's context on each request, so a test must set all three fields before
	 * calling the handler; only one test changes 200 to 500.
	 */
	private int status = 200;
	private String contentType;
	private String reply;
	private ClientRequestResponseHandler handler;

	@BeforeEach
	void setUp() throws Exception {
		ConfigurationBean bean = new ConfigurationBean();
		bean.setAutopassJConfigData(new AutopassJConfigData());
		ConfigurationManager.setConfiguration(GROUP, bean);
		// Port 0 lets the system choose a free port, which is read back from getAddress when
		// building the LicenseServer.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		handler = new ClientRequestResponseHandler(null, GROUP);
		handler.setLicenseServer(new LicenseServer(InetAddress.getLoopbackAddress().getHostAddress(),
				server.getAddress().getPort(), AutopassServer.Protocol.HTTP.toString()));
	}

	@AfterEach
	void tearDown() {
		server.stop(0);
		// Removing the group lets the next setUp register a fresh ConfigurationBean.
		ConfigurationManager.getGroupInformation().remove(GROUP);
	}

	@Test
	void featureEndPointReplyIsHandedBackAsAListOfItsFeature() throws Exception {
		contentType = "application/xml";
		reply = "<FeatureResponse><feature><featureID>12</featureID><featureVersion>1.0</featureVersion></feature>"
				+ "<status>SUCCESS</status></FeatureResponse>";

		// The reply has a FeatureResponse root with a single feature, yet the result is expected
		// as a list holding that one feature.
		FeatureListResponse response = handler.getExplicitFeatureDetails("/features?featureId=12&featureVersion=1.0", true);

		assertEquals(1, response.getFeature().size());
		assertEquals("12", response.getFeature().get(0).getFeatureID());
		assertEquals(Status.SUCCESS, response.getStatus());
	}

	@Test
	void textXmlReplyIsReadFromItsDocument() throws Exception {
		contentType = "text/xml";
		reply = "<FeatureListResponse><status>FAIL</status></FeatureListResponse>";

		assertEquals(Status.FAIL, handler.getExplicitFeatureDetails("/features", false).getStatus());
	}

	@Test
	void errorStatusWithTextXmlReplyIsReadFromItsBody() throws Exception {
		status = 500;
		contentType = "text/xml";
		reply = "<FeatureListResponse><status>FAIL</status></FeatureListResponse>";

		// A 500 status must still yield the status parsed from the text/xml body.
		assertEquals(Status.FAIL, handler.getExplicitFeatureDetails("/features", false).getStatus());
	}

	@Test
	void aSessionCookieIsSentBackAsTheServerSetIt() throws Exception {
		try (ServerSocket cookieServer = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			// the JDK's HttpServer spells the header "Set-cookie", so this server answers by hand
			CompletableFuture<String> cookieSent = CompletableFuture.supplyAsync(() -> {
				String cookie = null;
				// Exactly two connections are accepted, one per executeGetMethod; cookie keeps the
				// last Cookie header seen, so the value returned comes from the second request,
				// after the first reply set it.
				for (int request = 0; request < 2; request++) {
					try (Socket socket = cookieServer.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
						for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
							if (line.startsWith("Cookie: ")) {
								cookie = line.substring("Cookie: ".length());
							}
						}
						// Connection: close with Content-Length 2 lets the client finish each
						// reply; the expected cookie drops the Path attribute and keeps the
						// hyphen, dot and underscore of its value.
						socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: JSESSION_ID=a-1.b_2; Path=/\r\n"
								+ "Content-Type: text/plain\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok").getBytes(StandardCharsets.US_ASCII));
					} catch (IOException argException) {
						// The supplier cannot throw checked exceptions; the wrapped one fails the
						// future, so get throws.
						throw new UncheckedIOException(argException);
					}
				}
				return cookie;
			});
			// One client serves both requests, so it must carry the cookie from the first reply
			// into the second.
			HttpClient client = new HttpClient();
			URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), cookieServer.getLocalPort(), "/");

			client.executeGetMethod(url);
			client.executeGetMethod(url);

			assertEquals("JSESSION_ID=a-1.b_2", cookieSent.get(10, TimeUnit.SECONDS));
		}
	}
}
