package com.norberen.ces;

/**
 * Exception for licensing calls, carrying the return code and its error message.
 */
public class CesException extends java.lang.Exception {

	/** default serial version UID */
	private static final long serialVersionUID = 1L;
	/** error retcode this exception represents */
	public int retcode;

	/**
	 * This sets the wrapper's context before the lookup, so the change persists on the shared
	 * wrapper after the call.
	 */
	public static CesException Create(String context, int retcode, ceswrapper wrapper) {
		wrapper.context = context;
		String message = "could not fetch licensing error message";
		try {
			// If looking up the message fails, the fallback text is kept and the original retcode
			// is still carried.
			message = wrapper.GetErrorMessage(retcode);
		} catch (CesException e) {
			//keep the default message
		}

		CesException retval = new CesException(message, retcode);
		return retval;
	}

	public CesException(String s, int retcode) {
		super(s);
		this.retcode = retcode;
	}

}
