package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.exception.AutopassJException;

import java.util.List;

/**
 * Autopass Client interface
 * using for retrieving licence for given pd file
 */
public interface LMSClient {

    /**
     * Retrieves the licenses associated with the locks related to the applicable product data file. There are 3 types of locks, HOST, IP and DEVICE.
     *
     *
     * @return List<String> List of license in xml string format
     */
    public List<String> getLicenses() throws AutopassJException;

    /**
     * Connects to a remote ‘add-on’ LMS instance to retrieve the lock associated with the applicable product data file. There are 3 types of locks, HOST, IP and DEVICE.
     *
     * @return Lock associate with applicable product data file
     */
    public Lock getLock() throws AutopassJException;
}
