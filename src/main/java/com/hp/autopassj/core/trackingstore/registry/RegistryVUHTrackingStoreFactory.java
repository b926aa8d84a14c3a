package com.hp.autopassj.core.trackingstore.registry;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.trackingstore.VUHTrackingStore;
import com.hp.autopassj.core.trackingstore.VUHTrackingStoreFactory;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.logger.Logger;

import java.lang.reflect.Constructor;

/**
 * The factory implementation returns a new instance of a registry VUH tracking store of the configured source type.
 */
public class RegistryVUHTrackingStoreFactory  implements VUHTrackingStoreFactory {

	private static final Package PACKAGE = RegistryVUHTrackingStoreFactory.class.getPackage();
	private static final String CLASS = RegistryVUHTrackingStoreFactory.class.getName();

	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(RegistryVUHTrackingStoreFactory.class.getPackage());

	private String m_groupName;

	  /**
	   * Creates a factory for the given configuration group.
	   */
	  public RegistryVUHTrackingStoreFactory(String argGroupName) {
	      m_groupName = argGroupName;
	  }

	/**
	 * This method returns a registry tracking store of the source type set in the configuration.
	 * Returns null if registry access was denied.
	 */
	@Override
	public VUHTrackingStore createVUHTrackingStore(String argsPrimaryStorePath, String argsSecondaryStorePath)
			throws TrackingStoreAccessException {

		VUHTrackingStore vuhTStore = null;
		// The class name is built from this factory's package, the configured source type and the
		// suffix "VUHTrackingStore"; a source type "X" loads "<package>.XVUHTrackingStore", so
		// each implementation must live in this package under that naming.
		String trackingSourceName = PACKAGE.getName() + "." +ConfigurationManager.getConfiguration(m_groupName).getConfigurationManager().getVUHTrackingStoreSourceType() + "VUHTrackingStore";
		try{
			Class trackingStore = Class.forName(trackingSourceName);
			// Every implementation needs a public constructor taking exactly (primary path,
			// secondary path), or this lookup fails.
			Constructor ctor = trackingStore.getConstructor(String.class, String.class);
			vuhTStore = (VUHTrackingStore) ctor.newInstance(argsPrimaryStorePath, argsSecondaryStorePath);
		}  catch (Exception e) {
			LOG.error("RegistryVUHTrackingStoreFactory =>>", MESSAGES.getMessage("Unhandled.Exception.occured.while.creating.tracking.store") , e);			
			// Only a cause whose text contains the localized "permission denied" message is
			// tolerated; the caller then receives null instead of an exception.
			if(null != e.getCause() && e.getCause().toString().contains(MESSAGES.getMessage("Permission.denied.or.Accessing.registry.failed"))) {
				vuhTStore = null;
			}else {
				
				vuhTStore = null;
				// Every other failure, including a missing class or constructor, surfaces as error
				// 8062 and drops the original exception from the thrown one.
				throw new TrackingStoreAccessException(8062, MESSAGES.getMessage("Unhandled.Exception.occured.while.creating.tracking.store"));				
				
			}
		}
		
		return vuhTStore;
	}

    
}
