package com.hp.autopassj.common.cf.common;

/**
 * The http methods the client sends; the constant name is the method name on the wire.
 */
public enum HttpMethod {
	/**
	 * Renaming a constant changes the method name sent on the wire.
	 */
	GET,
	POST,
	PUT,
	DELETE
}
