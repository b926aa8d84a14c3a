package com.hp.autopassj.common.message;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of one package, read from its resource bundle. A key that the bundle lacks (or a
 * package without a bundle) gives the key itself, followed by the arguments passed.
 */
public class MessageImpl {

	private final ResourceBundle bundle;

	private final Locale locale;

	MessageImpl(String argBundleName, Locale argLocale) {
		ResourceBundle found = null;
		try {
			// The bundle is looked up through this library's own class loader, not the caller's
			// context loader.
			found = ResourceBundle.getBundle(argBundleName, argLocale, MessageImpl.class.getClassLoader());
		} catch (MissingResourceException e) {
			// no bundle: every key is returned as it is
		}
		// A missing bundle leaves this null; the methods then fall back to the key instead of
		// throwing.
		bundle = found;
		locale = argLocale;
	}

	/**
	 * Gets the text of a message.
	 *
	 * @param argKey the key of the message
	 * @return the text of the message, or the key when the bundle lacks it
	 */
	public String getMessage(String argKey) {
		if (bundle != null && argKey != null && bundle.containsKey(argKey)) {
			return bundle.getString(argKey);
		}
		// A null key gives the text "null".
		return String.valueOf(argKey);
	}

	/**
	 * Gets the text of a message with its placeholders {0}, {1}, ... replaced by the arguments.
	 *
	 * @param argKey the key of the message
	 * @param argArguments the values of the placeholders
	 * @return the formatted text, or the key followed by the arguments when the bundle lacks it
	 */
	public String getFormattedMessage(String argKey, Object... argArguments) {
		Object[] arguments = argArguments == null ? new Object[0] : argArguments;
		if (bundle != null && argKey != null && bundle.containsKey(argKey)) {
			// MessageFormat treats single quotes as escapes and formats numbers for the locale, so
			// 1234 prints as "1,234" in en_US.
			return new MessageFormat(bundle.getString(argKey), locale).format(arguments);
		}
		// Example of the fallback: key "a.b" with arguments 5 and "x" gives "a.b 5 x"; null
		// arguments give the key alone.
		StringBuilder text = new StringBuilder(String.valueOf(argKey));
		for (Object argument : arguments) {
			text.append(' ').append(argument);
		}
		return text.toString();
	}
}
