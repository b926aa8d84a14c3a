package com.hp.autopassj.persistence.sync.facilitator;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.services.logger.Logger;

import java.util.Properties;

/**
 * Starts the SaaS scheduler of a group in the background: a {@link SchedulerPersistance} task,
 * handed to the group's scheduler starter, loads the scheduler and reports back here.
 */
public class SchedulerPersistenceHandler implements UsagePersistenceCallBackInterface {

	private static final String CLASS = SchedulerPersistenceHandler.class.getName();
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(SchedulerPersistenceHandler.class.getPackage());

	private final String m_classTypeName;
	private final String m_autopassGroup;
	private final Properties m_autopassJProperties;
	private SychronizePersistenceListener m_listnerToSynchronize = null;

	/**
	 * @param argClassTypeName the scheduler class
	 * @param argAutopassGroup the configuration group
	 * @param argAutopassJProperties the AutopassJ properties (for the data directory)
	 */
	public SchedulerPersistenceHandler(String argClassTypeName, String argAutopassGroup, Properties argAutopassJProperties) {
		m_classTypeName = argClassTypeName;
		m_autopassGroup = argAutopassGroup;
		m_autopassJProperties = argAutopassJProperties;
	}

	/**
	 * The listener that the scheduler hands the events it synchronizes to.
	 */
	public void setListnerToSynchronize(SychronizePersistenceListener argListener) {
		m_listnerToSynchronize = argListener;
	}

	/**
	 * Adds the task that loads and starts the scheduler to the group's scheduler starter.
	 */
	public void performSchedulerRelatedConfiguration() {
		SchedulerPersistance schedulerPersistance = new SchedulerPersistance();
		schedulerPersistance.setReturnTo(this);
		schedulerPersistance.setClassTypeName(m_classTypeName);
		schedulerPersistance.setGroupName(m_autopassGroup);
		// The listener is read at this point, so setListnerToSynchronize must be called before
		// this method or the task gets null.
		schedulerPersistance.setListnerToSynchronize(m_listnerToSynchronize);
		// Null when autopassj.data.dir is not set, and passed on as null; a null properties object
		// throws NullPointerException here.
		schedulerPersistance.setDataDirectory(m_autopassJProperties.getProperty("autopassj.data.dir"));

		// The group must already be configured: the bean is used without a null check, unlike in
		// UsagePersistanceHandler.
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
		configurationBean.getSchedulerStarter().addTask(schedulerPersistance);
	}

	@Override
	public void onUsageConfiguration(Object argConfiguredObject, Exception argException) {
		// A failure is only logged at warn level and not rethrown; the caller of
		// performSchedulerRelatedConfiguration is not told.
		if (argException != null) {
			LOG.warn("SchedulerPersistenceHandler.onUsageConfiguration",
					MESSAGES.getFormattedMessage("exception.saas.sch.class.no.impl", argException.getMessage(), m_classTypeName));
		} else {
			LOG.debug("SchedulerPersistenceHandler.onUsageConfiguration", m_classTypeName + " : " + argConfiguredObject);
		}
	}
}
