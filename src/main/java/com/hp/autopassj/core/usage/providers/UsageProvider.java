package com.hp.autopassj.core.usage.providers;

import com.hp.autopassj.exception.AutopassJException;

/**
 * 
 * This is an abstract class to identify the usage providers / recievers.
 *
 */
public abstract class UsageProvider {

    /**
     * 
     * Discovers the given usage provider if installed or not.
     *
     * @return : true, if found the usage provider installed otherwise false
     * @throws AutopassJException 
     */
    public abstract boolean discover() throws AutopassJException;

    /**
     * 
     * Validate if the given usage provider is available for communication or not.
     * 
     * @return : true, if found the usage provider is availabe for communication otherwise false
     * @throws AutopassJException 
     */
    public boolean isAvailableToSendUsage() throws AutopassJException {
        // Availability is decided by running discovery again; subclasses rely on this to set their
        // connection details before sendUsage().
        return discover();
    }

    /**
     * 
     * Performs the call / trigger for sending usage metering record / information.
     */
    public abstract void sendUsage() throws AutopassJException;

}
