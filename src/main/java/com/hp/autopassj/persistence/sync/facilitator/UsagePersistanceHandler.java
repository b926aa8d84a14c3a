package com.hp.autopassj.persistence.sync.facilitator;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.usage.AutoPassUsagePersistence;
import com.hp.autopassj.core.usage.UsagePersistenceListener;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.util.Properties;

/**
 * Builds the usage persistence of a group from its class name, registers it with the group and
 * connects the synchronization listener to a {@link UsagePersistenceListener} over it, so the
 * events kept meanwhile and all later ones are persisted.
 */
public class UsagePersistanceHandler implements UsagePersistenceCallBackInterface {

	private static final String CLASS = UsagePersistanceHandler.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(UsagePersistanceHandler.class.getPackage());

	private final String m_classTypeName;
	private final String m_autopassGroup;
	private SychronizePersistenceListener m_listnerToSynchronize = null;
	private boolean m_localDB = false;
	private AutoPassUsagePersistence m_usagePersistence = null;

	/**
	 * @param argClassTypeName the usage persistence class
	 * @param argAutopassGroup the configuration group
	 * @param argAutopassJProperties the AutopassJ properties (not used)
	 */
	public UsagePersistanceHandler(String argClassTypeName, String argAutopassGroup, Properties argAutopassJProperties) {
		m_classTypeName = argClassTypeName;
		m_autopassGroup = argAutopassGroup;
	}

	public void setListnerToSynchronize(SychronizePersistenceListener argListener) {
		m_listnerToSynchronize = argListener;
	}

	/**
	 * Whether the persistence is the default local database service (its failures are then logged
	 * at debug level only).
	 */
	public void setLocalDB(boolean argLocalDB) {
		m_localDB = argLocalDB;
	}

	/**
	 * Creates the usage persistence with its no-argument constructor.
	 *
	 * @throws AutopassJException 14521 when the class cannot be created or is no usage persistence
	 */
	public void performUsageRelatedConfiguration() throws AutopassJException {
		AutoPassUsagePersistence usagePersistence = null;
		try {
			// getDeclaredConstructor also finds a private constructor, but newInstance then throws
			// IllegalAccessException; every failure here is caught below.
			Object instance = Class.forName(m_classTypeName).getDeclaredConstructor().newInstance();
			// Checked before the cast so that a class of the wrong type takes the same failure
			// path and error code as a missing one.
			if (!(instance instanceof AutoPassUsagePersistence)) {
				throw new ClassCastException(m_classTypeName);
			}
			usagePersistence = (AutoPassUsagePersistence) instance;
		} catch (Exception argException) {
			// Logs first, at debug for the local database and at error otherwise, then throws
			// 14521 with the same message for the caller.
			onUsageConfiguration(null, argException);
			throw new AutopassJException(14521, MESSAGES.getFormattedMessage("exception.config.autopass.usage.persistence.store.access",
					argException.getMessage(), m_classTypeName));
		}
		// On success the persistence is registered with the group and the synchronizing listener
		// replays its kept events.
		onUsageConfiguration(usagePersistence, null);
	}

	@Override
	public void onUsageConfiguration(Object argConfiguredObject, Exception argException) {
		if (argException != null) {
			String message = MESSAGES.getFormattedMessage("exception.config.autopass.usage.persistence.store.access",
					argException.getMessage(), m_classTypeName);
			if (m_localDB) {
				LOG.debug("UsagePersistanceHandler.onUsageConfiguration", message);
			} else {
				LOG.error("UsagePersistanceHandler.onUsageConfiguration", message);
			}
			// On failure nothing is registered and the synchronizing listener keeps buffering
			// events.
			return;
		}
		m_usagePersistence = (AutoPassUsagePersistence) argConfiguredObject;
		UsagePersistenceListener usagePersistenceListener = new UsagePersistenceListener(m_usagePersistence);
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		// An unknown group gives a null bean; the synchronizing listener is still connected below,
		// so kept events are persisted.
		if (configurationBean != null) {
			configurationBean.setAutopassUsagePersistence(m_usagePersistence);
			configurationBean.setAutopassUsagePersistenceListener(usagePersistenceListener);
		}
		// setListnerToSynchronize must be called before this runs; otherwise no listener is handed
		// the new persistence listener.
		if (m_listnerToSynchronize != null) {
			m_listnerToSynchronize.setPersistenceListener(usagePersistenceListener);
		}
	}
}
