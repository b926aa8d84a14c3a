/*
 * Acts as a license data source for LMS mode while storing everything in a local
 * LicenseDataSource. The constructor wraps that same local source in an LMSDataSourceCallback and
 * passes it to a new LMSClientManager. Through that callback, a scheduled LMS task can write
 * licenses into the local source. Every overridden method forwards directly to the local source,
 * so reads and writes never contact the LMS themselves.
 */
package com.hp.autopassj.core.license.lms;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.license.LicenseDataSource;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.services.logger.Logger;

import java.util.List;

/**
 * LMSDataSource class is the delegate of LicenseDataSource super class
 */
public class LMSDataSource extends LicenseDataSource {

    private LMSClientManager lmsClientManager = null;
    private LicenseDataSource localLicenseDataSource = null;
    private ILMSDataSourceCallback lmsDataSourceCallback = null;

    private static final Package PACKAGE = LMSDataSource.class.getPackage();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final String CLASS = LMSDataSource.class.getName();
    private static final Logger LOG = Logger.getLogger(CLASS);

    public LMSDataSource(String argApLmsDomainName, String argAutopassGroup, LicenseDataSource argLicenseDataSource) throws XXEDocTypeFoundException {
        // Assigned before the callback and the manager are created, so the local source is already
        // set when the manager's constructor may schedule a task.
        localLicenseDataSource = argLicenseDataSource;
        lmsDataSourceCallback = new LMSDataSourceCallback(argLicenseDataSource);
        // Constructing the manager has side effects: it registers on the group's configuration and
        // may queue a scheduler task. Any exception from that setup propagates out of this
        // constructor.
        lmsClientManager = new LMSClientManager(argApLmsDomainName, argAutopassGroup, lmsDataSourceCallback);
    }

    @Override
    public List<String> getLicenses()
            throws DataSourceNotFoundException, LicenseConstructException, XXEDocTypeFoundException {
        // Returns only what is stored locally, so licenses delivered by the LMS become visible
        // only after they have been persisted through the callback.
        return localLicenseDataSource.getLicenses();
    }

    @Override
    public boolean persist(String argLicString)
            throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {
        return localLicenseDataSource.persist(argLicString);
    }

    @Override
    public boolean persist(List<String> argLicenseList)
            throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {
        return localLicenseDataSource.persist(argLicenseList);
    }

    @Override
    public boolean remove(String argLicString)
            throws DataSourceNotFoundException, DataSourcePersistException, XXEDocTypeFoundException {
        return localLicenseDataSource.remove(argLicString);
    }

    @Override
    public boolean isDirty(long argLastSyncTime) throws DataSourceNotFoundException {
        return localLicenseDataSource.isDirty(argLastSyncTime);
    }

    @Override
    public long getCurrentAccessTime() throws DataSourceNotFoundException {
        return localLicenseDataSource.getCurrentAccessTime();
    }

    /**
     * Locking and releasing act on the local source, so a caller must pair lockDataSource with
     * releaseDataSource on this object, just as on the wrapped source.
     */
    @Override
    public void lockDataSource(boolean argReadOnly) throws DataSourcePersistException, DataSourceNotFoundException {
        localLicenseDataSource.lockDataSource(argReadOnly);
    }

    @Override
    public void releaseDataSource() {
        localLicenseDataSource.releaseDataSource();
    }

    @Override
    public boolean removeLicenseSet(List<String> argLicenseList) throws DataSourceNotFoundException,
            DataSourcePersistException, XXEDocTypeFoundException {
        return localLicenseDataSource.removeLicenseSet(argLicenseList);
    }

}
