/*
 * Checks that LicenseServer reads its '~'-separated persisted form field by field, including a
 * redundant server after '#', and writes it back so that parsing again gives an equal object. It
 * also checks that a host alone takes the defaults and that each malformed field is refused with
 * error code 10115.
 */
package com.hp.autopassj.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.exception.core.InvalidLicenseServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * A license server is persisted as host~port~protocol~version~status~order~lastPoll~lastActive~
 * commProtocolVersion~user~password, with redundant servers after '#'.
 */
class LicenseServerTest {

	/**
	 * The password field holds this Base64 text, and getPassword is expected to return exactly
	 * that text.
	 */
	private static final String SECRET = Base64.getEncoder().encodeToString("secret".getBytes(StandardCharsets.UTF_8));

	@Test
	void persistedFormIsReadFieldByFieldAndWrittenBackTheSame() throws Exception {
		LicenseServer server = LicenseServer.getInstanceFromString(
				"lshost~8443~1~11.2~ACTIVE~3~100~200~2.0~admin~" + SECRET + "#backup~5815~0", true);

		assertEquals("lshost", server.getHostName());
		assertEquals(8443, server.getPort());
		// Protocol field 1 reads as HTTPS, while the backup's 0 reads as HTTP.
		assertEquals("HTTPS", server.getProtocol());
		assertEquals("11.2", server.getVersion().toString());
		assertEquals("2.0", server.getVersion().getCommunicationProtocolVersion());
		assertEquals(AutopassServer.Status.ACTIVE, server.getStatus());
		assertEquals(3, server.getOrder());
		assertEquals(100, server.getLastPollTime());
		assertEquals(200, server.getLastActiveTime());
		assertEquals("admin", server.getCredential().getUserName());
		assertEquals(SECRET, server.getCredential().getPassword());
		// Since the user and password fields are given, the default credential is not used.
		assertFalse(server.isDefaultCredentialUsed());
		LicenseServer backup = server.getSecondaryList().get(0);
		assertEquals("backup", backup.getHostName());
		assertEquals(5815, backup.getPort());
		assertEquals("HTTP", backup.getProtocol());

		// Parsing the written form must give the same text and an equal server, so toString has to
		// keep every field, including the backup after '#'.
		LicenseServer again = LicenseServer.getInstanceFromString(server.toString(), true);
		assertEquals(server.toString(), again.toString());
		assertEquals(server, again);
	}

	@Test
	void hostAloneTakesTheDefaultsAndBadFieldsAreRefused() throws Exception {
		LicenseServer server = LicenseServer.getInstanceFromString("lshost");
		assertEquals(5814, server.getPort());
		assertEquals("HTTPS", server.getProtocol());
		assertTrue(server.isDefaultCredentialUsed());
		// A blank port field falls back to 5814, just as a missing one does.
		assertEquals(5814, LicenseServer.getInstanceFromString("lshost~ ~").getPort());

		// The cases are an empty host, port 0, a non-numeric port, an unknown status and a
		// non-numeric order; each input is also the assertion message, so a failure names its
		// case.
		for (String invalid : new String[] { "~8443", "lshost~0", "lshost~port", "lshost~8443~1~11.2~RUNNING",
				"lshost~8443~1~11.2~ACTIVE~first" }) {
			assertEquals(10115, assertThrows(InvalidLicenseServer.class, () -> LicenseServer.getInstanceFromString(invalid))
					.getAutopassJErrorDetails().getErrorCode(), invalid);
		}
	}
}
