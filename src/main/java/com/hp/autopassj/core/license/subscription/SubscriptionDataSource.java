package com.hp.autopassj.core.license.subscription;

import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.SubscriptionConstructException;

import java.util.List;
import java.util.Map;

/**
 * Data source of the subscriptions and the licenses under them.
 */
public interface SubscriptionDataSource {

	/**
	 * Returns all subscriptions of the data source.
	 */
	public List<SubscriptionParameter> getSubscriptions() throws SubscriptionConstructException, DataSourceNotFoundException;

	/**
	 * Saves one subscription unless one with its ID is stored.
	 */
	public boolean persist(SubscriptionParameter argSubscription) throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Saves the subscriptions whose IDs are not stored.
	 */
	public boolean persist(List<SubscriptionParameter> argSubscriptions) throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Adds the licenses to the stored subscriptions with the IDs of the keys.
	 */
	public boolean persist(Map<SubscriptionParameter, List<LicenseBean>> argSubscriptionLicenses)
			throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Removes the stored subscription with the ID of the one given.
	 */
	public boolean remove(SubscriptionParameter argSubscription) throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Removes the stored subscriptions with the IDs of those given.
	 */
	public boolean removeSubscriptionSet(List<SubscriptionParameter> argSubscriptions)
			throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Removes the licenses from the stored subscriptions with the IDs of the keys.
	 */
	public boolean removeSubscriptionSet(Map<SubscriptionParameter, List<LicenseBean>> argSubscriptionLicenses)
			throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Marks the subscriptions of the tenants active.
	 */
	public boolean activate(List<Integer> argTenantIDs) throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * Marks the subscriptions of the tenants inactive.
	 */
	public boolean deactivate(List<Integer> argTenantIDs) throws DataSourceNotFoundException, DataSourcePersistException;

	/**
	 * @return true when the data source changed since the given time
	 */
	public boolean isDirty(long argLastSyncTime);

	/**
	 * @return the time of the last change of the data source
	 */
	public long getCurrentAccessTime();

	/**
	 * Locks the data source before it is accessed; argReadOnly asks for a lock for reading only.
	 * Each lock is given back through releaseDataSource.
	 */
	public void lockDataSource(boolean argReadOnly) throws DataSourcePersistException, DataSourceNotFoundException;

	/**
	 * Gives back the lock taken by lockDataSource.
	 */
	public void releaseDataSource();
}
