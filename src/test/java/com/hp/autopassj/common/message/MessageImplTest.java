package com.hp.autopassj.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Messages as the library reads them: a key of the package bundle with its placeholders filled, and
 * a key (or a bundle) that is missing, which gives the key and its arguments.
 */
class MessageImplTest {

	@Test
	void formatsPresentKeysAndFallsBackToTheKeyWhenMissing() {
		MessageImpl config = MessageFactory.getMessageSource("com.hp.autopassj.core.config", Locale.ENGLISH);

		assertEquals("Configuration file missing: autopassj.properties",
				config.getFormattedMessage("exception.config.file.missing", "autopassj.properties"));
		// A missing key gives the key followed by its arguments, joined by single spaces:
		// "no.such.key a 7".
		assertEquals("no.such.key a 7", config.getFormattedMessage("no.such.key", "a", 7));

		// With no bundle for this package, a key comes back as itself.
		MessageImpl withoutBundle = MessageFactory.getMessageSource(MessageImpl.class.getPackage());
		assertEquals("info.any", withoutBundle.getMessage("info.any"));
	}
}
