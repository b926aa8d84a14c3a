/*
 * Keeps a registry of the protocol implementations, keyed by each one's encryption name and filled
 * once in the static block, FIPS variant first. Lookups by name or by version read that registry
 * and throw UnsupportedEncodingException on a miss. The preferred-protocol methods filter an
 * optional configured name list against the registry and fall back to all registered protocols or
 * the default. Handlers for FactoryRuntimeException turn that error into a null result.
 */
package com.hp.autopassj.cp;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.impl.LSCommunicatorProtocol;
import com.hp.autopassj.cp.impl.LSCommunicatorProtocolFIPS;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.FactoryRuntimeException;

/**
 * Factory to create {@link CommunicationProtocol} objects.
 * 
 * @see CommunicationProtocol
 * @see CommProtocolHelper
 */
public class CommunicationProtocolFactory {

	public static final String APET = "";
	private static MessageImpl messageSource = MessageFactory.getMessageSource(CommunicationProtocolFactory.class.getPackage());
	/**
	 * LinkedHashMap keeps insertion order, so the supported lists put the FIPS protocol before the
	 * other one; a later put with the same encryption name would replace an earlier entry.
	 */
	private static Map<String, CommunicationProtocol> protocolsByName = new LinkedHashMap<String, CommunicationProtocol>(2);

	private static final CommunicationProtocol defaultProtocol;
	/**
	 * Stays null unless the system-property check in the static block passes; every preference
	 * method treats null as having no configured preference.
	 */
	private static Collection<String> preferredProtocolNames;
	
	static {
		final CommunicationProtocol obj_fips = new LSCommunicatorProtocolFIPS();
		protocolsByName.put(obj_fips.getEncryptionName(), obj_fips);

		final CommunicationProtocol obj = new LSCommunicatorProtocol();
		protocolsByName.put(obj.getEncryptionName(), obj);

		// The default is always the FIPS instance, whatever the preference list holds.
		defaultProtocol = obj_fips;
		
		// The preference list is built only when this condition holds; otherwise the preference
		// methods fall back to the default or the full registry.
		if(System.getProperty(Result.replace("", 107)) != null && !System.getProperty(Result.replace("", 7)).equals("")){
			String str = System.getProperty(Result.replace("", 46));
			preferredProtocolNames = new ArrayList<String>(Arrays.asList(str.split("")));
		}
	}

	/**
	 * Returns an instance of Communication Protocol for the provided version.
	 * 
	 * @param version
	 *            The protocol version.
	 * @return The matching protocol.
	 * @throws UnsupportedEncodingException
	 *             If no protocol matches.
	 */
	public static CommunicationProtocol getCommunicationProtocol(Version version) throws UnsupportedEncodingException{
		try {
			// The name is a fixed prefix plus the version's string form. The inner lookup already
			// throws on an unknown name, so the null check below fires only when it returns null
			// from its FactoryRuntimeException handler.
			CommunicationProtocol commProtocol = getCommunicationProtocol(Result.replace("",
					105) + version);

			if (commProtocol == null) {
				throw new UnsupportedEncodingException(
						messageSource.getMessage(Result.replace("",
								81)));
			}

			return commProtocol;
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns an instance of Communication Protocol for the provided name.
	 * 
	 * @param commProtocolName
	 *            The protocol name.
	 * @return The matching protocol.
	 * @throws UnsupportedEncodingException
	 *             If no protocol matches.
	 */
	public static CommunicationProtocol getCommunicationProtocol(String commProtocolName) throws UnsupportedEncodingException {
		try {
			// Keys are encryption names, as registered in the static block.
			CommunicationProtocol commProtocol = protocolsByName.get(commProtocolName);

			if(commProtocol == null) {
				throw new UnsupportedEncodingException(messageSource.getMessage(Result.replace("",
								1)));
			}

			return commProtocol;
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}

	public static Collection<String> getSupportedCommunicationProtocolsNames() {
		try {
			// Unmodifiable view over the live key set, in registration order.
			return Collections.unmodifiableCollection(protocolsByName.keySet());
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}

	public static Collection<CommunicationProtocol> getSupportedCommunicationProtocols() {
		try {
			return Collections.unmodifiableCollection(protocolsByName.values());
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}

	public static CommunicationProtocol getDefaultCommunicationProtocol() {
		return defaultProtocol;
	}

	public static Collection<String> getPreferredCommunicationProtocolsNames() {
		// Configured names that are not registered are dropped; the rest keep their configured
		// order, and duplicates survive because this is a list.
		Collection<String> preferredProtocolsNames = new ArrayList<String>();

		if (preferredProtocolNames != null) {
			for (String protocolName : preferredProtocolNames) {
				if (protocolsByName.get(protocolName) != null) {
					preferredProtocolsNames.add(protocolName);
				}
			}
		}

		if (preferredProtocolsNames.size() > 0) {
			return Collections.unmodifiableCollection(preferredProtocolsNames);
		}
		// With no usable preference, every registered name is returned.
		return getSupportedCommunicationProtocolsNames();
	}

	public static Collection<CommunicationProtocol> getPreferredCommunicationProtocols() {
		try {
			// Keyed by name, so a name listed twice in the configuration yields one entry.
			Map<String, CommunicationProtocol> preferredProtocols = new LinkedHashMap<String, CommunicationProtocol>();

			if (preferredProtocolNames != null) {
				for (String protocolName : preferredProtocolNames) {
					if (protocolsByName.get(protocolName) != null) {
						preferredProtocols.put(protocolName, protocolsByName.get(protocolName));
					}
				}
			}

			if (preferredProtocols.size() > 0) {
				return Collections.unmodifiableCollection(preferredProtocols.values());
			}
			return getSupportedCommunicationProtocols();
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}

	public static CommunicationProtocol getPreferredCommunicationProtocol() {
		try {
			if (preferredProtocolNames != null) {
				// The first registered name wins; for example, with a configured list of an
				// unknown name followed by a registered one, the second name's protocol is
				// returned.
				for (String protocolName : preferredProtocolNames) {
					if (protocolsByName.get(protocolName) != null) {
						return protocolsByName.get(protocolName);
					}
				}
			}

			return getDefaultCommunicationProtocol();
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}

	public static String getCommunicationProtocolName(Version version) {
		try {
			// Only concatenates a fixed string with the version and does not check the registry,
			// so the result need not name a registered protocol.
			return Result.replace("", 40) + version;
		} catch (FactoryRuntimeException e) {
			return null;
		}
	}
}
