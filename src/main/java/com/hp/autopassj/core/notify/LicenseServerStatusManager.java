package com.hp.autopassj.core.notify;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.services.logger.Logger;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Maintain a list of registered license server listener.
 * 
 * 
 */
public class LicenseServerStatusManager {

    /**
     * Stays null until the first registration, which is why the unregister and clear methods test
     * for null.
     */
    private Set<LicenseServerStatusListener> m_licenseServerListener = null;

    /**
     * Created once per manager; after that it stays registered with the heart beat manager even
     * when every listener is removed.
     */
    private LicenseServerStatus m_licenseServerStatus = null;
    
    private String m_autopassGroup;

    // Get package name of current class.
    private static final Package PACKAGE = LicenseServerStatusManager.class.getPackage();

    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    private static final Logger LOG = Logger.getLogger(LicenseServerStatusManager.class.getName());

    private static final String CLASS = LicenseServerStatusManager.class.getName();
    
    /**
     * Constructor.
     * 
     * @param argAutopassGroup
     */
    public LicenseServerStatusManager(String argAutopassGroup) {
        m_autopassGroup = argAutopassGroup;
    }

    /**
     * Update license notification list in order to notify status of license server to
     * all register listener.
     * 
     * When the first listener is registered, a LicenseServerStatus is created and added
     * as heart beat listener to the group's HeartBeatManager.
     * 
     * @param argLicenseServerNotification
     */
    public void registerLicenseServerListener(final LicenseServerStatusListener argLicenseServerNotification) {
        // The first registration also wires up heart-beat monitoring, so status checking begins
        // only once someone is listening.
        if (m_licenseServerListener == null) {
            m_licenseServerListener = new HashSet<LicenseServerStatusListener>();
            m_licenseServerListener.add(argLicenseServerNotification);

            if (m_licenseServerStatus == null) {
                m_licenseServerStatus = new LicenseServerStatus(m_autopassGroup);
                // The group's configuration must already exist when the first listener registers,
                // or this call fails.
                ConfigurationManager.getConfiguration(m_autopassGroup).getConfigurationManager().getHeartBeatManager().addHeartBeatListener(m_licenseServerStatus);
            }
        } else {
            m_licenseServerListener.add(argLicenseServerNotification);
        }
    }

    /**
     * Update license notification list by removing license server listener.
     * 
     * @param argLicenseServerNotification
     */
    public void unregisterLicenseServerListener(final LicenseServerStatusListener argLicenseServerNotification) {
        if (m_licenseServerListener != null) {
            m_licenseServerListener.remove(argLicenseServerNotification);
        }
    }

    /**
     * Unregister all listeners.
     */
    public void unregisterAllLicenseServerListener() {
        if(m_licenseServerListener != null){
            m_licenseServerListener.clear();
        }
        // The message is logged after clearing, even when no listeners were ever registered.
        LOG.debug(CLASS, MESSAGES.getMessage("unregistered.all.license.server.notify"));
    }

    /**
     * Notify status change to all registered license server listener.
     * 
     * @param argLicenseServer:
     *            license server whose status may have changed
     */
    public void notifyStatusChange(final LicenseServer argLicenseServer) {
        // getPreviousStatus must not be null. Listeners hear only about real transitions; an
        // unchanged status produces no event.
        if (!argLicenseServer.getPreviousStatus().equals(argLicenseServer.getStatus())) {
            LicenseServerEvent licServerEvent = new LicenseServerEvent();
            // Epoch seconds: 1,700,000,000,123 ms becomes 1,700,000,000 s, with the milliseconds
            // truncated.
            licServerEvent.setEventTime(new Date().getTime() / 1000);
            licServerEvent.setLicenseServer(argLicenseServer);
            licServerEvent.setPreviousState(argLicenseServer.getPreviousStatus());
            licServerEvent.setCurrentState(argLicenseServer.getStatus());
            // Reaching here with no listener ever registered throws NullPointerException, because
            // the set is created only by registerLicenseServerListener.
            for (LicenseServerStatusListener licserNotify : m_licenseServerListener) {
                licserNotify.statusChange(licServerEvent);
            }
        }
    }
}
