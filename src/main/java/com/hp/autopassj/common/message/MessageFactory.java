package com.hp.autopassj.common.message;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the message source of a package: the resource bundle "messages" of that package
 * (for example com/hp/autopassj/core/messages.properties), one instance per package and locale.
 */
public final class MessageFactory {

	/**
	 * One instance per package and locale, kept for the life of the class; computeIfAbsent makes
	 * threads asking at the same moment share a single instance.
	 */
	private static final Map<String, MessageImpl> SOURCES = new ConcurrentHashMap<String, MessageImpl>();

	private MessageFactory() {
	}

	/**
	 * Gets the message source of the package in the default locale.
	 *
	 * @param argPackage the package whose messages are asked for
	 * @return the message source of the package
	 */
	public static MessageImpl getMessageSource(Package argPackage) {
		return getMessageSource(argPackage.getName(), Locale.getDefault());
	}

	/**
	 * Gets the message source of the named package in the given locale.
	 *
	 * @param argPackageName the name of the package whose messages are asked for
	 * @param argLocale the locale of the messages; the default locale when null
	 * @return the message source of the package
	 */
	public static MessageImpl getMessageSource(String argPackageName, Locale argLocale) {
		Locale locale = argLocale == null ? Locale.getDefault() : argLocale;
		// The key is the package name, '|' and the locale text, e.g.
		// "com.hp.autopassj.core|en_US"; the bundle name adds ".messages" to the package name.
		return SOURCES.computeIfAbsent(argPackageName + '|' + locale,
				key -> new MessageImpl(argPackageName + ".messages", locale));
	}
}
