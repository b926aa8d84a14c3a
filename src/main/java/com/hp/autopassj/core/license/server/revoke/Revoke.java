/*
 * Reacts to each heartbeat answer: for every client response with the revoked code, each raw
 * license it lists is parsed, and the stored floating license with the same license ID is removed.
 * The store is looked up from the group's configuration on each call, and beforeHeartBeat adds
 * nothing to the request.
 */
package com.hp.autopassj.core.license.server.revoke;

import com.hp.autopassj.common.interfaces.ClientResponse;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.interfaces.ResponseCode;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.license.server.LicenseStore;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.net.HeartBeat;
import com.hp.autopassj.net.HeartBeatListener;
import com.hp.autopassj.services.logger.Logger;

import java.util.List;

/**
 * Heartbeat listener that removes from the floating store the licenses the server answers as
 * revoked (response code LICENSE_TOKEN_REVOKED), with the REVOKE action.
 */
public class Revoke implements HeartBeatListener
{
    private final static String CLASS = Revoke.class.getName();

    private final static Logger LOG = Logger.getLogger(CLASS);

    /** The m_autopass group. */
    private String m_autopassGroup;

    /**
     * The group selects the configuration whose floating store is searched.
     */
    public Revoke(String argAutopassGroup)
    {
        m_autopassGroup = argAutopassGroup;
    }

    /**
     * Nothing is added to the heartbeat request.
     */
    @Override
    public void beforeHeartBeat(HeartBeat argHeartBeat, Request argRequest)
    {
    }

    @Override
    public void afterHeartBeat(HeartBeat argHeartBeat, Response argResponse)
    {
        // A null response, or one with no client responses, leaves the store untouched.
        if (argResponse == null || argResponse.getClientResponse() == null)
        {
            return;
        }
        LicenseStore licenseStore = ConfigurationManager.getConfiguration(m_autopassGroup).getFloatingLicenseStore();
        try
        {
            // Read once, before any removal, so every client response is matched against the same
            // list.
            List<License> storeLicenses = licenseStore.getAllLicenses();
            for (ClientResponse clientResponse : argResponse.getClientResponse())
            {
                // Any other code, or the revoked code with a null license list, removes nothing.
                if (clientResponse.getErrorCode() != ResponseCode.LICENSE_TOKEN_REVOKED || clientResponse.getLicenses() == null)
                {
                    continue;
                }
                for (String rawLicense : clientResponse.getLicenses())
                {
                    FloatingLicense revoked;
                    try
                    {
                        // Parsed only to get its license ID, since matching below compares IDs
                        // rather than raw text.
                        revoked = new FloatingLicense(rawLicense);
                    }
                    catch (InvalidLicenseException argException)
                    {
                        // An unparsable entry is logged and skipped, so the remaining licenses of
                        // the response are still handled.
                        LOG.warn("afterHeartBeat", argException.toString());
                        continue;
                    }
                    // The stored license with the same license ID is the one revoked.
                    for (License license : storeLicenses)
                    {
                        // Stored licenses that are not floating, or that have no ID, never match;
                        // the null check keeps equals from being called on null.
                        if (license instanceof FloatingLicense
                                && ((FloatingLicense) license).getLicenseID() != null
                                && ((FloatingLicense) license).getLicenseID().equals(revoked.getLicenseID()))
                        {
                            licenseStore.removeLicense(license, FloatingLicenseStatusManager.LicenseAction.REVOKE);
                            // At most one stored license is removed for each revoked entry.
                            break;
                        }
                    }
                }
            }
        }
        catch (LicenseStoreException argException)
        {
            // A store failure ends the whole pass, leaving the remaining entries of this response
            // unhandled.
            LOG.error("afterHeartBeat", argException.toString());
        }
    }

    /**
     * Two revoke listeners of the same autopass group are the same listener, so one is registered
     * once on a heartbeat manager.
     */
    @Override
    public boolean equals(Object argObject)
    {
        // String.valueOf turns a null group into "null", so two listeners with null groups are
        // equal; hashCode does the same, which keeps the two consistent.
        return argObject instanceof Revoke
                && String.valueOf(m_autopassGroup).equals(String.valueOf(((Revoke) argObject).m_autopassGroup));
    }

    @Override
    public int hashCode()
    {
        return String.valueOf(m_autopassGroup).hashCode();
    }
}
