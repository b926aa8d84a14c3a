package com.hp.autopassj.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * An exception with only a custom message carries the dummy error code, and its text lists the
 * code, the error message and the custom message.
 */
class AutopassJExceptionTest {

	@Test
	void customMessageOnlyCarriesDummyCodeIntoDetailsAndText() {
		AutopassJException exception = new AutopassJException("store is locked");

		ErrorDetails details = exception.getAutopassJErrorDetails();
		assertEquals(-591107, details.getErrorCode());
		assertEquals("store is locked", details.getCustomMessage());
		assertEquals("\n Error  code    : -591107\n Error  message : \n Custom message : store is locked",
				exception.toString());
	}
}
