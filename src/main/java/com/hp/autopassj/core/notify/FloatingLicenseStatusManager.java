package com.hp.autopassj.core.notify;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provide functionality to add listener, remove listener and notifiy license installation, expiry and removal.
 *
 */
public class FloatingLicenseStatusManager {

    /**
     * A static HashSet shared by every caller: a listener added twice is held once, notification
     * order is not defined, and the set is not synchronized, so registering during a notify loop
     * can throw ConcurrentModificationException.
     */
    private static Set<FloatingLicenseStatusListener> m_licenseListener = new HashSet<>();

    // Get package name of current class.
    private static final Package PACKAGE = FloatingLicenseStatusManager.class.getPackage();

    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

    private static final Logger LOG = Logger.getLogger(FloatingLicenseStatusManager.class.getName());

    private static final String CLASS = FloatingLicenseStatusManager.class.getName();

    /**
     * Actions that can be performed on floating licenses.
     */
    public enum LicenseAction {
        /**
         * EXPIRY and the *_ALL values have no special handling here; every value is passed through
         * to listeners unchanged.
         */
        INSTALL_COMMUTER, CHECKOUT, RENEW, REISSUE, CHECKIN, REVOKE, EXPIRY, RELEASE_ALL, REMOVE_ALL
    } 

    /**
     * Update license notification list by adding license listener
     * 
     * @param argLicenseNotification
     */
    public static void registerFloatingLicenseListener(final FloatingLicenseStatusListener argLicenseNotification) {
        // A null listener can be added and would cause a NullPointerException in the next notify
        // loop.
        m_licenseListener.add(argLicenseNotification);
    }

    /**
     * Update license notification list by removing license listener
     * 
     * @param argLicenseNotification
     */
    public static void unregisterFloatingLicenseListener(
            final FloatingLicenseStatusListener argLicenseNotification) {
        // The field is initialised when declared and never reassigned here, so this check always
        // passes.
        if (m_licenseListener != null) {
            m_licenseListener.remove(argLicenseNotification);
        }
    }

    /**
     * Unregister all listeners.
     */
    public static void unregisterAllFloatingLicenseListener() {
        // The message is logged before clearing, even when no listeners are registered.
        LOG.debug(CLASS, MESSAGES.getMessage("unregistered.all.license.notify"));
        if(m_licenseListener != null){
            m_licenseListener.clear();
        }
    }

    /**
     * Notify added licenses to all registered listeners
     * 
     * @param  argLicense: a list of licenses
     * @param argAction: one of the LicenseAction values; nothing is notified if null
     */
    public static void notifyAddLicense(final List<License> argLicense, final LicenseAction argAction) {
        // A null action suppresses the notification completely instead of sending an event with no
        // action.
        if (argAction != null) {
            for (FloatingLicenseStatusListener licNot : m_licenseListener) {
                // Each listener gets its own event object, so state a listener stores on one event
                // is not seen by the others.
                LicenseStatusEvent licEvent = new LicenseStatusEvent(argLicense, argAction);
                licNot.notifyAddLicense(licEvent);
            }
        }
    }

    /**
     * Notify removed licenses to all registered listeners
     * 
     * @param  argLicense: a list of licenses
     * @param argAction: one of the LicenseAction values; nothing is notified if null
     */
    public static void notifyRemoveLicense(final List<License> argLicense, final LicenseAction argAction) {
        if (argAction != null) {
            for (FloatingLicenseStatusListener licNot : m_licenseListener) {
                LicenseStatusEvent licEvent = new LicenseStatusEvent(argLicense, argAction);
                licNot.notifyRemoveLicense(licEvent);
            }
        }
    }

    /**
     * Notify a removed license to all registered listeners
     * 
     * @param  argLicense: the removed license
     * @param argAction: one of the LicenseAction values; nothing is notified if null
     */
    public static void notifyRemoveLicense(final License argLicense, final LicenseAction argAction) {
        // Wraps the single license in a one-element list so listeners always receive a list; a
        // null license becomes a list holding null.
        List<License> licenses = new ArrayList<License>();
        licenses.add(argLicense);

        notifyRemoveLicense(licenses, argAction);
    }

    /**
     * Notify auto renew licenses to all registered listeners
     * 
     * @param  argOldLicense: a list of old licenses
     * @param  argNewLicense: a list of new licenses
     */
    public static void notifyAutoRenew(final List<License> argOldLicense, final List<License> argNewLicense) {
        // Unlike add and remove there is no action guard; listeners are always called, even when
        // the lists are null or empty.
        for (FloatingLicenseStatusListener licNot : m_licenseListener) {
            licNot.notifyAutoRenew(argOldLicense, argNewLicense);
        }
    }

    /**
     * Notify renew licenses to all registered listeners
     * 
     * @param  argOldLicense: a list of old licenses
     * @param  argNewLicense: a list of new licenses
     */
    public static void notifyRenew(final List<License> argOldLicense, final List<License> argNewLicense) {
        for (FloatingLicenseStatusListener licNot : m_licenseListener) {
            licNot.notifyRenew(argOldLicense, argNewLicense);
        }
    }
}
