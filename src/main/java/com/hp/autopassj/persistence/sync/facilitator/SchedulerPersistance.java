/*
 * Runs as a task that starts a configuration file watcher scheduler for one group and reports the
 * outcome to a callback. The setters must be called before call(), because call() passes the group
 * name, listener and data directory straight to the scheduler's static factory, and it uses the
 * callback on every path except the early return. The scheduler class is found by name through
 * reflection. It is created only when a configuration file exists or the SUBSCRIPTION_ENABLED
 * environment variable is "true", and it is then stored in that group's configuration.
 */
package com.hp.autopassj.persistence.sync.facilitator;

import com.hp.autopass.common.sm.SMConstants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.task.scheduler.RequestStop;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEventListener;
import com.hp.autopassj.core.usage.AutoPassScheduler;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class SchedulerPersistance implements Callable, RequestStop {

    private final Package PACKAGE = SchedulerPersistance.class.getPackage();

    private final String CLASS = SchedulerPersistance.class.getName();

    /** This variable is responsible for managing messages */
    private MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    /** This variable is responsible for logging the messages */
    private final Logger LOG = Logger.getLogger(CLASS);

    private UsagePersistenceCallBackInterface returnTo;

    /**
     * Read only when call() begins, so requestStop() after that point does not interrupt a call
     * already in progress.
     */
    private boolean stopTask = false;
    private String groupName = null;
    private String classTypeName = null;

    private AutoPassScheduler autoPassScheduler;
    private AutopassEventListener listnerToSynchronize = null;

    private String dataDirectory = null;

    public void setReturnTo(UsagePersistenceCallBackInterface argReturner) {
        this.returnTo = argReturner;
    }

    public void setClassTypeName(String argClassTypeName) {
        this.classTypeName = argClassTypeName;
    }

    public void setGroupName(String argGroupName) {
        this.groupName = argGroupName;
    }

    public void setListnerToSynchronize(AutopassEventListener argListener) {
        this.listnerToSynchronize = argListener;
    }

    public void setDataDirectory(String argDataDir) {
        this.dataDirectory = argDataDir;
    }

    @Override
    public Object call() throws Exception {

        // returning back if a stop was requested or classTypeName is
        // empty/null
        if (stopTask || (classTypeName ==null  || classTypeName.isEmpty())) {
            // This early return skips the callback, so returnTo hears nothing when a stop was
            // requested or no class type name was set.
            return null;
        }

        // ConfigurationFileWatcherScheduler is loaded by reflection
        final String autopassSaasConnectorFileWatcher =
                "com.hp.autopass.scheduler.ConfigurationFileWatcherScheduler";
        try {

            // The class and method lookups run before the file and environment checks, so a
            // missing class reaches the catch and reports an exception even when neither check
            // would have started the scheduler.
            Class autopassSaasSchedulerTypeClass = Class.forName(autopassSaasConnectorFileWatcher);
            Method method =
                    autopassSaasSchedulerTypeClass.getMethod("getInstance", String.class,
                                                             AutopassEventListener.class,
                                                             String.class);

            // start the scheduler only if the configuration file exists or
            // subscription is enabled in the environment
            if (ConfigurationFileCheck() || EnvironmentCheck()) {
                // The null receiver means getInstance must be static; otherwise invoke throws, and
                // the catch reports the exception to the callback.
                autoPassScheduler =
                        (AutoPassScheduler)method.invoke(null, groupName, listnerToSynchronize,
                                                         dataDirectory);

                LOG.debug("SchedulerPersistance.call",
                          "ConfigurationFileWatcherScheduler is started");
                ConfigurationManager.getConfiguration(groupName).setAutoPassScheduler(autoPassScheduler);
            }

        }
        catch (Exception ex) {

            String message =
                    MESSAGES.getFormattedMessage("exception.saas.sch.class.no.impl",
                                                 ex.getMessage(), autopassSaasConnectorFileWatcher);
            LOG.warn("CallBackScheduler.call", message);
            // The callback receives whatever the scheduler field holds at this point, which is
            // null if invoke failed on a first call.
            returnTo.onUsageConfiguration(autoPassScheduler, ex);
            return null;
        }

        // If neither check passed, the scheduler field is unchanged, so a first call reports
        // (null, null).
        returnTo.onUsageConfiguration(autoPassScheduler, null);

        return null;
    }

    private boolean EnvironmentCheck() {
        boolean isEnvironmentSet = false;
        // Comparison ignores case, so "TRUE" or "True" both enable the scheduler; an unset
        // variable or any other value gives false.
        if ((System.getenv("SUBSCRIPTION_ENABLED") != null) && ("true".equalsIgnoreCase(System
                .getenv("SUBSCRIPTION_ENABLED")))) {
            isEnvironmentSet = true;
        }

        return isEnvironmentSet;
    }

    private boolean ConfigurationFileCheck() {

        boolean isFileExist = false;

        String fileName = SMConstants.getConfigurationFileName();
        // A relative file name resolves against the process working directory, and exists() is
        // also true for a directory of that name.
        File file = new File(fileName);
        if (file.exists()) {
            isFileExist = true;
        }

        return isFileExist;

    }

    @Override
    public void requestStop() {
        this.stopTask = true;
    }
}
