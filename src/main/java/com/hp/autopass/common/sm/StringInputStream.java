package com.hp.autopass.common.sm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a response body string as UTF-8 bytes.
 */
public class StringInputStream extends ByteArrayInputStream {

	public StringInputStream(String argText) {
		// A null text reads as an empty stream that reports end of stream at once.
		super(argText == null ? new byte[0] : argText.getBytes(StandardCharsets.UTF_8));
	}
}
