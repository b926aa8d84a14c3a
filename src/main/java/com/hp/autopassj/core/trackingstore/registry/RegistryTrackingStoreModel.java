package com.hp.autopassj.core.trackingstore.registry;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.logger.Logger;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Opens the preferences ("registry") root of a tracking store and makes sure that the store's node
 * exists below it, since the registry stores write only into nodes that already exist.
 */
public class RegistryTrackingStoreModel {

	private static final String CLASS = RegistryTrackingStoreModel.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(RegistryTrackingStoreModel.class.getPackage());

	/**
	 * Returns the user preferences node of the store root's package, with the child node of the
	 * store path created and flushed.
	 *
	 * @param argStoreRoot class whose package node roots the store (primary or secondary store path)
	 * @param argStorePath node of the tracking store below the root
	 * @return the root node; callers reach the store through {@code node(argStorePath)}
	 * @throws TrackingStoreAccessException when the preferences cannot be reached or written
	 */
	public Preferences getVUDTrackingStoreModel(Class<?> argStoreRoot, String argStorePath) throws TrackingStoreAccessException {
		try {
			// The node follows the package of the class given, so classes of one package share a
			// root.
			Preferences root = Preferences.userNodeForPackage(argStoreRoot);
			// The path is relative to the root. Preferences rejects a path with "//" or a trailing
			// "/" with IllegalArgumentException, which becomes 8075 below.
			if (!root.nodeExists(argStorePath)) {
				root.node(argStorePath);
				// Flushing stores the new node at once rather than at the preferences' own time.
				root.flush();
			}
			return root;
		} catch (BackingStoreException | SecurityException | IllegalArgumentException | IllegalStateException e) {
			String message = MESSAGES.getMessage("Permission.denied.or.Accessing.registry.failed");
			LOG.error("RegistryTrackingStoreModel.getVUDTrackingStoreModel()", message, e);
			// Every listed failure gives 8075 with the permission-denied message, the text
			// RegistryTrackingStoreFactory looks for to return null.
			throw new TrackingStoreAccessException(8075, message);
		}
	}
}
