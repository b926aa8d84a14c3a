package com.hp.autopassj.core.license.subscription;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseAlreadyExistException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.license.LicenseValidationException;
import com.hp.autopassj.exception.license.SubscriptionConstructException;
import com.hp.autopassj.exception.license.SubscriptionNotFoundException;
import com.hp.autopassj.exception.license.SubscriptionStoreException;
import com.hp.autopassj.exception.license.SubscriptionValidationException;
import com.hp.autopassj.exception.license.TenantNotFoundException;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In memory store of subscriptions, kept in sync with a subscription data source.
 * Adding and removing of subscriptions and their licenses is done here.
 */
public class SubscriptionStore {

    /**
     * Shared by every instance because it is static, so all stores in the process read and change
     * one list. Each entry carries a sync flag: LICENSE_DEFAULT matches the data source,
     * LICENSE_ADDED waits to be written, and LICENSE_REMOVED waits to be deleted.
     */
    private static  List<SubscriptionParameter> subscriptions =new ArrayList<SubscriptionParameter>();
	private static final Package PACKAGE = SubscriptionStore.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE );
	/** the internal logging facility. */
	private static final Logger LOG =
			Logger.getLogger(SubscriptionStore.class.getName());

	private static final String CLASS = SubscriptionStore.class.getName();
	
	/**
	 * Set to the current time whenever the memory list changes. It goes back to 0 only when no
	 * change lands while a sync is running.
	 */
	private static long dirtyTimeStamp = 0;
	/**
	 * Access time the data source reported at the last read. It is passed to isDirty to decide
	 * whether memory must be reloaded, and synchronize() sets it back to 0 when it finishes.
	 */
	private static long lastSyncTimeFromDS = 0;
	private String m_autopassGroup = "AUTOPASS_DEFAULT_GROUP";
	/**
	 * Static, so each new instance replaces the data source that every existing instance uses.
	 */
	private static SubscriptionDataSource subscriptionDataSource;
	private ConfigurationBean m_configurationBean;

	/**
	 * The configuration bean is looked up for the default group. Sync calls go back through the
	 * store held in that bean, and because the list is static that store sees the same data.
	 */
	public SubscriptionStore(SubscriptionDataSource argCommuterDataSource) throws DataSourceNotFoundException, SubscriptionConstructException {
		subscriptionDataSource =  argCommuterDataSource;
		m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
	}
	/**
	 * This method gives the Array of all subscriptions in the Store, whatever their sync flag.
	 * 
	 * @return the array of subscriptions held by this store.
	 *
	 */
	private SubscriptionParameter[] getAllLicensesArray() {
				
		// Includes entries flagged LICENSE_REMOVED, so the sync step can still find and flush
		// them. The copy is taken without the list lock.
		return subscriptions.toArray( new SubscriptionParameter[0] );
	}
	/**
	 * This method gives the Array of active licenses in the Store.<br>
	 * 
	 * @return the array of licenses held by this license store.
	 */
	public SubscriptionParameter[] getLicensesArray() {
		List<SubscriptionParameter> defaultLics = new ArrayList<SubscriptionParameter>();
		
		synchronized (subscriptions) {
			for(SubscriptionParameter storeElement : subscriptions){
				// Entries flagged LICENSE_REMOVED are left out, so the caller only sees live
				// subscriptions.
				if(storeElement.getSyncFlag().equals(Constants.LICENSE_DEFAULT) || storeElement.getSyncFlag().equals(Constants.LICENSE_ADDED))
						defaultLics.add(storeElement);
			}
		}
		return defaultLics.toArray(new SubscriptionParameter[0]);
	}
	
	/**
	 * This method returns List of licenses in the Store.<br>
	 * This method checks if Data Source is dirty(modified) or not and return List of licenses from Memory or Data Source accordingly.
	 * If Data Source is dirty then it returns List of licenses from Data Source otherwise return form Memory store
	 * 
	 * @return the List of licenses held by this license store.
	 *
	 */
	public List<SubscriptionParameter> getSubscriptions()  throws DataSourceNotFoundException, DataSourcePersistException, SubscriptionConstructException  {
		List<SubscriptionParameter> defaultLics = new ArrayList<SubscriptionParameter>();
		
		// When the data source has changed since the last read, memory is thrown away and rebuilt
		// from it. Every reloaded entry is flagged LICENSE_DEFAULT.
		if( subscriptionDataSource.isDirty(lastSyncTimeFromDS)){
    		defaultLics.addAll(subscriptionDataSource.getSubscriptions());
    		subscriptions.clear();
    		LOG.debug("getLicenses", "Reading Liceneses from Data Source  as it is Modifed since Last read");
    		for( SubscriptionParameter lics : defaultLics ){
    			lics.setSyncFlag(Constants.LICENSE_DEFAULT);
    			subscriptions.add(lics);
    		}
    		lastSyncTimeFromDS = subscriptionDataSource.getCurrentAccessTime();
    		// In this branch the caller gets the store's own list rather than a copy. The sync
    		// step relies on this when it removes entries through getSubscriptions().
    		defaultLics = subscriptions;
    	}
    	else{
    		LOG.debug("getLicenses", "Reading Liceneses from Memory Store as Data Source is not Modifed since Last read");
    		synchronized (subscriptions) {    			
    			for(SubscriptionParameter storeElement : subscriptions){
    				// Removed entries are skipped, and an entry equal to one already collected is
    				// added only once.
    				if( (storeElement.getSyncFlag().equals(Constants.LICENSE_DEFAULT) || storeElement.getSyncFlag().equals(Constants.LICENSE_ADDED))
    						&& !LicenseUtility.doesSubscriptionListContainsSubscription(defaultLics,storeElement))
    					defaultLics.add(storeElement);
    			}
    		}
    	}		
		return defaultLics;
	
	}
	/**
	 * This method adds the list of inputed license to the Store if licenses are Valid and ot exist already.<br>
	 * This method also ensures that Data source is not Dirty or else it reads the licenses from data source and save it to Memory Store.
	 * 
	 * @param arglics the list of licenses to be added.
	 * 
	 * @return the number of subscriptions added to the store.
	 * @throws SubscriptionStoreException 
	 * @throws SubscriptionValidationException 
	 * @throws DataSourcePersistException 
	 * @see	synchronize()
	 */
	public int addSubscriptions(List<SubscriptionParameter> arglics) throws SubscriptionStoreException, SubscriptionValidationException, DataSourceNotFoundException, DataSourcePersistException, SubscriptionConstructException {
		List<SubscriptionParameter> addLicstoStore = new ArrayList<SubscriptionParameter>();
		List<SubscriptionParameter> licsStoreDS = new ArrayList<SubscriptionParameter>();
		// The memory list is refreshed before duplicates are checked, so a subscription written to
		// the data source by someone else counts as already present.
		if( subscriptionDataSource.isDirty(lastSyncTimeFromDS)){			
    		if(subscriptionDataSource.getSubscriptions() != null){
    			for(SubscriptionParameter lic : subscriptionDataSource.getSubscriptions())
    				licsStoreDS.add(lic);
    		}
    		synchronized (subscriptions) {
        		subscriptions.clear();	
			}
    		LOG.debug("getLicenses", "Reading Liceneses from Data Source  as it is Modifed since Last read");
    		synchronized (subscriptions) {    			
    			for( SubscriptionParameter lics : licsStoreDS ){
        			lics.setSyncFlag(Constants.LICENSE_DEFAULT);
        			subscriptions.add(lics);
        		}
			}    		
    		lastSyncTimeFromDS = subscriptionDataSource.getCurrentAccessTime();
    	}
    	else{
    		for(SubscriptionParameter lic : subscriptions)
    			licsStoreDS.add(lic);
    	}
		// The check is made only against what was stored before this call. Two equal entries in
		// arglics are therefore both added. For example, [A, A] with neither A stored adds 2.
		for(SubscriptionParameter lic : arglics){
			// A null entry throws before anything is added, because the additions are only applied
			// after this loop ends.
			if(lic == null){
				throw new SubscriptionValidationException(10508,		
						MESSAGES.getFormattedMessage("exception.invalid.subscription","password value is null"));
			}			
			boolean licExists = false;
			licExists = LicenseUtility.doesSubscriptionListContainsSubscription(licsStoreDS,lic);
			if(!licExists){
				lic.setSyncFlag(Constants.LICENSE_ADDED);
				addLicstoStore.add(lic);
			}
		}
		synchronized (subscriptions) {
			for(SubscriptionParameter lic : addLicstoStore)
				subscriptions.add(lic);
		}
		// Marks memory as changed so synchronize() writes the LICENSE_ADDED entries to the data
		// source.
		dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();		
		synchronize();
		// Counts only the entries that were new, so 0 means every input already existed.
		return addLicstoStore.size();
	}
	
/**
 * This method upgrade the subscription or license to the Store if according to upgraded license.<br>
 * This method also ensures that Data source is not Dirty or else it reads the licenses from data source and save it to Memory Store.
 * 
 * @param argSubscription the subscription to be upgraded.
 * @param argLicenseBean the list of licenses to be added to the subscription.
 * 
 * @return the number of subscriptions added to the store.
 * @throws SubscriptionStoreException 
 * @throws SubscriptionValidationException 
 * @throws DataSourcePersistException 
 */
	
	public int upgradeSubscription(SubscriptionParameter argSubscription, List<LicenseBean> argLicenseBean) throws SubscriptionStoreException, SubscriptionValidationException, DataSourcePersistException, SubscriptionConstructException, DataSourceNotFoundException {
		List<SubscriptionParameter> addLicstoStore = new ArrayList<SubscriptionParameter>();
		List<SubscriptionParameter> licsStoreDS = new ArrayList<SubscriptionParameter>();
		
		// Unlike addSubscriptions, entries reloaded here keep the sync flag they had in the data
		// source.
		if( subscriptionDataSource.isDirty(lastSyncTimeFromDS)){			   
    		for(SubscriptionParameter lic : subscriptionDataSource.getSubscriptions())
    			licsStoreDS.add(lic);
    		synchronized (subscriptions) {
        		subscriptions.clear();	
			}
    		LOG.debug("getLicenses", "Reading Liceneses from Data Source  as it is Modifed since Last read");
    		synchronized (subscriptions) {    			
    			for( SubscriptionParameter lics : licsStoreDS ){
        			subscriptions.add(lics);
        		}
			}   		
    		lastSyncTimeFromDS = subscriptionDataSource.getCurrentAccessTime();
    	}
    	else{
    		for(SubscriptionParameter lic : subscriptions)
    			licsStoreDS.add(lic);
    	}
		for(SubscriptionParameter lic : licsStoreDS){
			if(lic == null){
				throw new SubscriptionValidationException(10508,		
						MESSAGES.getFormattedMessage("exception.invalid.subscription","password value is null"));
			}		
			
			boolean licExists = false;	
			
			 // Only licenses whose ID is not yet in the matching subscription are appended, each
			 // flagged LICENSE_ADDED so the sync step persists them.
			 if( argSubscription.getID() == lic.getID() ){
					for(LicenseBean lbArg :argLicenseBean) {
						licExists = false;
						for( LicenseBean lbDS : lic.Licenses.getLicenses() ){
							if( lbArg.getLicenseID() == lbDS.getLicenseID() ){
								licExists = true;								
							}
						}
						if(!licExists){
							lbArg.getLicense().setSyncFlag(Constants.LICENSE_ADDED);		
							lic.getLicenses().getLicenses().add(lbArg);
						} 						
					}
			    }
		}
		dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();	
		synchronize();
		return addLicstoStore.size();		
	}
		/**
		 * This method removes the subscription from the Store if it exists.<br>
		 * In case the inputed subscription doese not exists in Store,<code>
		 * SubscriptionNotFoundException</code> is thrown.<br>
 		 * 
		 * @param lic the subscription to be removed
		 * 
		 * 
		 * @throws SubscriptionStoreException
		 * @throws	SubscriptionNotFoundException
		 * @throws DataSourceNotFoundException 
		 * @see synchronize()
		 */
			public void removeSubscription(SubscriptionParameter lic) throws DataSourceNotFoundException, SubscriptionStoreException, SubscriptionNotFoundException, DataSourcePersistException {
				// Every stored entry with the same ID is flagged, not only the first one. Entries
				// are only flagged here and are taken out of memory and the data source during
				// synchronize().
				boolean licNotExistence = true;
				synchronized (subscriptions) {
					for(SubscriptionParameter storeElement : subscriptions){
						if( storeElement.getID() == lic.getID()){
							storeElement.setSyncFlag(Constants.LICENSE_REMOVED);
							dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();	
							LOG.debug("removeLicense","License tag set 'LICENSE_REMOVED' :" +storeElement);
							licNotExistence = false;
						}
					}
				}				
				// Thrown before synchronize(), so a missing ID leaves the data source untouched.
				if(licNotExistence){
						throw new SubscriptionNotFoundException(5999,MESSAGES.getMessage("exception.invalid.password"));
				}
				synchronize();
				}
			/**
			 * This method removes the inputed subscription's session licenses from the Store if it exists.
			 * 
			 * @param lic the subscription the licenses belong to
			 * @param argLicenseBean the list of sessions which is to be removed from subscription
			 * 
			 * @throws SubscriptionStoreException
			 * @throws	SubscriptionNotFoundException
			 * @see synchronize()
			 
			 */
				public void removeLicensesFromSubscription(SubscriptionParameter lic, List<LicenseBean> argLicenseBean) throws SubscriptionStoreException, SubscriptionNotFoundException, DataSourceNotFoundException, DataSourcePersistException {
				
					boolean licNotFound = true;
					String originalSyncFlag = null;
					Map<LicenseBean, String> originalSyncFlags = new HashMap<LicenseBean, String>();
					synchronized (subscriptions) {
						for(SubscriptionParameter storeElement : subscriptions){
							if( storeElement.getID() == lic.getID()){
								// Every requested license must exist in the subscription. The
								// first one that is missing throws, and flags already set to
								// LICENSE_REMOVED stay set without a sync.
								for(LicenseBean lbArg :argLicenseBean) {
									licNotFound = true;
									for(LicenseBean lbSE : storeElement.getLicenses().getLicenses() ){
										if( lbArg.getLicenseID() == lbSE.getLicenseID()){
										   originalSyncFlag = lbSE.getLicense().getSyncFlag();
										   originalSyncFlags.put(lbSE, originalSyncFlag); 
										   lbSE.getLicense().setSyncFlag(Constants.LICENSE_REMOVED);
										   licNotFound = false;									      
										}
									}
									if(licNotFound){
										throw new SubscriptionNotFoundException(10506,MESSAGES.getMessage("exception.invalid.subscription"));
									}
								}
							}
						}						
						// Set even when no subscription matched the given ID. In that case nothing
						// is flagged and no exception is thrown.
						dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
					}
					synchronize();					
				}
			/**
			 * This method removes the subscription from the Store if it exists
			 * 
			 * @param sub_id the subscription ID object
			 * 
			 * @throws SubscriptionStoreException
		  	 * @see synchronize()
			 */
				public void removeSubscription(int sub_id) throws SubscriptionStoreException, DataSourceNotFoundException, DataSourcePersistException {
					boolean subNotExistence = true;
					synchronized (subscriptions) {
						for(SubscriptionParameter storeElement : subscriptions){
							if( storeElement.getID() == sub_id){
								storeElement.setSyncFlag(Constants.LICENSE_REMOVED);
								dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
								LOG.debug("removeLicense","License tag set 'LICENSE_REMOVED' :" +storeElement);
								subNotExistence = false;
							}
						}
					}				
					if(subNotExistence){
						throw new SubscriptionNotFoundException(10506,MESSAGES.getMessage("exception.invalid.subscription")); 
					}
					synchronize();
					}
			
		/**
		 * This method removes the licenses from the Store if they exist.
		 * 
		 * @param lics the collection of license object
		 * 
		 * @throws SubscriptionStoreException
		 * @see	synchronize()
		 */
			public void removeSubscriptionSet(List<SubscriptionParameter> lics) throws SubscriptionStoreException, DataSourceNotFoundException, DataSourcePersistException {
				// Fails only when none of the given IDs matched. A partial match flags what it
				// found and syncs.
				boolean licNotExistence = true;
				synchronized (subscriptions) {
					for(SubscriptionParameter storeElement : subscriptions){
						for(int k=0;k<lics.size();k++){
							if( storeElement.getID() == lics.get(k).getID()){
								storeElement.setSyncFlag(Constants.LICENSE_REMOVED);
								dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
								LOG.debug("removeLicense","License tag set 'LICENSE_REMOVED' :" +storeElement);
								licNotExistence = false;
							}
						}
					}
				}				
				if(licNotExistence){
						throw new SubscriptionNotFoundException(5997,MESSAGES.getMessage("exception.no.license.found"));
				}
				synchronize();
			}
			
			/**
			 * Flags every stored entry with the same ID, whatever its current flag.
			 */
			private void setSyncFlag(SubscriptionParameter lic , String flag){
				synchronized (subscriptions) {
					for(SubscriptionParameter storeElement : subscriptions){
						if(storeElement.getID() == lic.getID()){
							storeElement.setSyncFlag(flag);}
					}
				}
			}
			
			private void setSyncFlag(SubscriptionParameter lic , LicenseBean lb , String flag){
				synchronized (subscriptions) {
					for(SubscriptionParameter storeElement : subscriptions){
						if(storeElement.getID() == lic.getID()){						
							for( LicenseBean lbCount: storeElement.getLicenses().getLicenses() ){
								if( lbCount.getLicenseID() == lb.getLicenseID() ){
									lbCount.getLicense().setSyncFlag(flag);
								}
							}
						}
					}
				}
			}
			
			/**
			 * <p>This method call the method to the synchronized the Memory store with data source.<p>
			 * @throws SubscriptionStoreException
			 * @throws DataSourcePersistException 
			 * @throws DataSourceNotFoundException 
			 */
			public void synchronize() throws SubscriptionStoreException, DataSourcePersistException, DataSourceNotFoundException {
				
				// Without a data source there is nothing to write, and dirty entries stay flagged
				// in memory.
				if( subscriptionDataSource != null ){
				syncWithDataSource(dirtyTimeStamp);
				// Reset so the next isDirty check is measured from 0 rather than from the time of
				// this sync.
				lastSyncTimeFromDS = 0;
				// Releases the lock taken at the start of syncWithDataSource. It is not reached if
				// the sync throws.
				subscriptionDataSource.releaseDataSource();
				}	
			}

			/**
			 * <p>This method synchronized the Memory store with data source.<p>
			 * The Algorithm :
			 * <ul>
			 * <li>Itreate through all element of data source and find whether it exist in store or not.</li>
			 * 	<ul><li>If not exist add it to Memory Store.</li></ul>
			 * <li>Iterate through elements of Memory Store</li>
			 * 	<ul><li> According to flag, Take out element from Store.</li></ul>
			 * <li>Write it to Data source.</li>
			 * <li>Iterate through all element of Memory store and find whether it exist in data source or not.</li>
			 * 	<ul><li> If not exist then remove it from Memory Store.</li></ul>  

			 * @param storeDirtyTime
			 * @throws SubscriptionStoreException
			 * @throws DataSourcePersistException 
			 * @throws DataSourceNotFoundException 
			 */
			private void syncWithDataSource(long storeDirtyTime)throws SubscriptionStoreException, DataSourceNotFoundException, DataSourcePersistException{
				
				// Locks on the instance, not on the shared list, so two instances can sync at the
				// same time.
				synchronized (this) {					

					// A snapshot of the list. Entries added to memory during phase one are not in
					// this array, so the later phases do not see them.
					SubscriptionParameter[] licenseListFromStore = getAllLicensesArray();
					List<SubscriptionParameter> licenseListFromDataSource = new ArrayList<SubscriptionParameter>();
					
					//Lock data source
					subscriptionDataSource.lockDataSource(false);
					// A read failure is ignored and the empty list is kept. Every data source
					// entry then counts as missing, and LICENSE_DEFAULT entries are flagged for
					// removal.
					try {					
						licenseListFromDataSource = subscriptionDataSource.getSubscriptions();
					} catch (Exception e) {
						//Do Nothing
					}
						
					LOG.debug("SYNC WITH DATASOURCE", "REFRESH-ACTIVITY Started");	
					LOG.debug( "synchronize", "Datasource locked" );
					
					// Phase one: subscriptions and licenses present in the data source but not in
					// memory are copied into memory and flagged LICENSE_DEFAULT.
					if(licenseListFromDataSource != null){
						for(SubscriptionParameter dsElement  : licenseListFromDataSource){
							boolean existFlag = false;
						for(SubscriptionParameter storeElement : licenseListFromStore){
								if(storeElement.getID() == dsElement.getID()){
									existFlag = true;									
									for( LicenseBean lbDS : dsElement.getLicenses().getLicenses() ){
										boolean existFlag2 = false;
										for( LicenseBean lbSE : storeElement.getLicenses().getLicenses() ){
											if( lbDS.getLicenseID() == lbSE.getLicenseID() ){
												existFlag2 = true;
												LOG.debug("SYNC WITH DATASOURCE", "This License exist in Store/LicenseEntry  :" +dsElement);
												break;
											}
										}
										if( !existFlag2 ){
											LOG.debug("SYNC WITH DATASOURCE", "This License not exist in Store/LicenseEntry  :" +dsElement);
											LicenseBean newLic;
										
											newLic = new LicenseBean(lbDS);												
											try {
												m_configurationBean.getSubscriptionStore().addSubscriptionForSync(storeElement, newLic);
												m_configurationBean.getSubscriptionStore().setSyncFlag(storeElement,newLic,Constants.LICENSE_DEFAULT);
												LOG.debug("SYNC WITH DATASOURCE", "A License added in to Data Store : " +dsElement);
											} catch (AutopassJException e) {
												throw new SubscriptionStoreException(e.getAutopassJErrorDetails());
											}
										}
									}										
									LOG.debug("SYNC WITH DATASOURCE", "This License exist in Store/LicenseEntry  :" +dsElement);
									break;
								}
							}
							if(!existFlag){
								LOG.debug("SYNC WITH DATASOURCE", "This License not exist in Store/LicenseEntry  :" +dsElement);
								SubscriptionParameter newLic = new SubscriptionParameter(dsElement);
								try {
									m_configurationBean.getSubscriptionStore().addSubscriptionForSync(newLic);							
									m_configurationBean.getSubscriptionStore().setSyncFlag(newLic,Constants.LICENSE_DEFAULT);
									LOG.debug("SYNC WITH DATASOURCE", "A License added in to Data Store : " +dsElement);
								} catch (AutopassJException e) {
									throw new SubscriptionStoreException(e.getAutopassJErrorDetails());
								}
							}
						}
					}

					// Phase two: an entry flagged LICENSE_DEFAULT that is no longer in the data
					// source, as a whole or per license, is flagged LICENSE_REMOVED so the flush
					// below drops it.
					for( SubscriptionParameter storeElement : licenseListFromStore ){
						boolean subtobeRemovedFromStore = true;
						// Set once per subscription and not reset for each license. After one
						// license is found missing, every later license in that subscription is
						// flagged too.
						boolean lictobeRemovedFromSub = true;
						if( storeElement.getSyncFlag().equals(Constants.LICENSE_DEFAULT) )
						{
							for(SubscriptionParameter dsElement  : licenseListFromDataSource){
								if(storeElement.getID() == dsElement.getID())
								{
									subtobeRemovedFromStore = false;
									for(LicenseBean lbSE : storeElement.getLicenses().getLicenses()){
										for(LicenseBean lbDS : dsElement.getLicenses().getLicenses())
										{
											if(lbSE.getLicenseID() == lbDS.getLicenseID())
											{
												lictobeRemovedFromSub = false;
											}
										}
										if(lictobeRemovedFromSub)
										{
											m_configurationBean.getSubscriptionStore().setSyncFlag(storeElement,lbSE,Constants.LICENSE_REMOVED);
										}
									}
								}
							}
							if(subtobeRemovedFromStore)
							{
								m_configurationBean.getSubscriptionStore().setSyncFlag(storeElement,Constants.LICENSE_REMOVED);
							}
						}
					}
					
					LOG.debug("SYNC WITH DATASOURCE", "FLUSHING ACTIVITY Started");
					LOG.debug("SYNC WITH DATASOURCE", "No. of subscriptions in Store before Flushing:" +licenseListFromStore.length);
					
					List<SubscriptionParameter> licstoremovefromDataSource = new ArrayList<SubscriptionParameter>();
					List<SubscriptionParameter> addLicstoDataSource = new ArrayList<SubscriptionParameter>();

					// Phase three, for whole subscriptions: LICENSE_ADDED entries not yet in the
					// data source are queued to persist, and LICENSE_REMOVED entries are queued
					// for deletion and taken out of memory.
					for(SubscriptionParameter storeElement : licenseListFromStore){												
						String flag = storeElement.getSyncFlag();
						if( flag.equals(Constants.LICENSE_ADDED)  ){
							if(!LicenseUtility.doesSubscriptionListContainsSubscription(licenseListFromDataSource, storeElement)){
								addLicstoDataSource.add(storeElement);
								setSyncFlag(storeElement,Constants.LICENSE_DEFAULT);
								LOG.debug("SYNC WITH DATASOURCE", "FLUSH ACTIVITY- License Added in data source :... --- " +storeElement.getSyncFlag());
							}
						}
						else if( flag.equals(Constants.LICENSE_REMOVED)  ){
							List<SubscriptionParameter> licList = LicenseUtility.getAllMatchingSubscriptionsFromList(licenseListFromDataSource, storeElement);
							if(!licList.isEmpty()){
								licstoremovefromDataSource.addAll(licList);								
							}

							synchronized (subscriptions) {
								subscriptions.remove(storeElement);
							}
						}
						else if( flag.equals(Constants.LICENSE_DEFAULT)  ){
							if(!LicenseUtility.doesSubscriptionListContainsSubscription(licenseListFromDataSource, storeElement)){
								// Works only because getSubscriptions() returns the backing list
								// when the data source is dirty. Otherwise it removes from a
								// temporary copy.
								m_configurationBean.getSubscriptionStore().getSubscriptions().remove(storeElement);
							}
						}
					}
					LOG.debug("SYNC WITH DATASOURCE", "FLUSH ACTIVITY- No of Licenses to be removed from DataSource :" +licstoremovefromDataSource.size());
					// Deletions are written before additions, so an ID removed and re-added in one
					// batch ends up present.
					if(!licstoremovefromDataSource.isEmpty()){
						try {
							subscriptionDataSource.removeSubscriptionSet(licstoremovefromDataSource);
						} catch (AutopassJException e) {
							throw new SubscriptionStoreException(5807,e.getAutopassJErrorDetails().getCustomMessage());
						}
					}
					LOG.debug("SYNC WITH DATASOURCE", "FLUSH ACTIVITY- No of Licenses to be added in  to DataSource :" +addLicstoDataSource.size());
					if(!addLicstoDataSource.isEmpty()){
						try {
							subscriptionDataSource.persist(addLicstoDataSource);
						} catch (AutopassJException e) {
							throw new SubscriptionStoreException(5807,e.getAutopassJErrorDetails().getCustomMessage());
						}
					}

					Map<SubscriptionParameter,List<LicenseBean>> addLicstoSubscriptionDataSource = new HashMap<SubscriptionParameter,List<LicenseBean>>();
					Map<SubscriptionParameter,List<LicenseBean>> licstoRemoveSubscriptionDataSource = new HashMap<SubscriptionParameter,List<LicenseBean>>();
					
					String flag;
					
					// Phase four does the same per license inside each subscription and groups the
					// licenses by their owning subscription.
					for(int count = 0; count < licenseListFromStore.length ; count++){
											
						for(int countLb = 0; countLb < licenseListFromStore[count].getLicenses().getLicenses().size() ; countLb++){
																
							flag = licenseListFromStore[count].getLicenses().getLicenses().get(countLb).getLicense().getSyncFlag();
							
							if( flag.equals(Constants.LICENSE_ADDED)  ){
								if(!LicenseUtility.doesSubscriptionListContainsLicense(licenseListFromDataSource, licenseListFromStore[count],licenseListFromStore[count].getLicenses().getLicenses().get(countLb))){
									if(addLicstoSubscriptionDataSource.containsKey(licenseListFromStore[count]))
									{
										addLicstoSubscriptionDataSource.get(licenseListFromStore[count]).add(licenseListFromStore[count].getLicenses().getLicenses().get(countLb));										
									}
									else
									{
										List<LicenseBean> temp = new ArrayList<LicenseBean>();
										temp.add(licenseListFromStore[count].getLicenses().getLicenses().get(countLb));
										addLicstoSubscriptionDataSource.put(licenseListFromStore[count],temp);										
									}
									// Resets the whole subscription's flag rather than the
									// license's flag.
									setSyncFlag(licenseListFromStore[count],Constants.LICENSE_DEFAULT);
								}
							}
							else if( flag.equals(Constants.LICENSE_REMOVED)  ){
								Map<SubscriptionParameter,List<LicenseBean>> licList = LicenseUtility.getAllMatchingSubscriptionsFromList(licenseListFromDataSource, licenseListFromStore[count],licenseListFromStore[count].getLicenses().getLicenses().get(countLb));								
								
								if(!licList.isEmpty()){
									for (Map.Entry<SubscriptionParameter,List<LicenseBean>> pair : licList.entrySet()) {														
										licstoRemoveSubscriptionDataSource.put(pair.getKey(),pair.getValue());										
								    }								
								}
								
								synchronized (subscriptions) {
									licenseListFromStore[count].getLicenses().getLicenses().remove(countLb);								
								}
							}
							else if( flag.equals(Constants.LICENSE_DEFAULT)  ){
								if(!LicenseUtility.doesSubscriptionListContainsLicense(licenseListFromDataSource, licenseListFromStore[count],licenseListFromStore[count].getLicenses().getLicenses().get(countLb))){
									m_configurationBean.getSubscriptionStore().getSubscriptions().remove(licenseListFromStore[count]);
								}
							}							
						}						
					}
					LOG.debug("SYNC WITH DATASOURCE", "FLUSH ACTIVITY- No of Licenses to be removed from DataSource :" +licstoremovefromDataSource.size());
					if(licstoRemoveSubscriptionDataSource.size() != 0){
						subscriptionDataSource.removeSubscriptionSet(licstoRemoveSubscriptionDataSource);
					}
					LOG.debug("SYNC WITH DATASOURCE", "FLUSH ACTIVITY- No of Licenses to be added in  to DataSource :" +addLicstoDataSource.size());
					if(addLicstoSubscriptionDataSource.size() != 0){
						try {					
							subscriptionDataSource.persist(addLicstoSubscriptionDataSource);
						} catch (AutopassJException e) {
							throw new SubscriptionStoreException(5807,e.getAutopassJErrorDetails().getCustomMessage());
						}					
					}							
					// Recorded after writing, so this store's own changes do not show up as a
					// dirty data source on the next read.
					lastSyncTimeFromDS = subscriptionDataSource.getCurrentAccessTime();
					// If another change set dirtyTimeStamp while the sync was running, it is kept
					// so that change is still pending.
					if(dirtyTimeStamp == storeDirtyTime) {
						dirtyTimeStamp = 0;
					}
					LOG.debug("SYNC WITH DATASOURCE", "Last Sync Time :" +lastSyncTimeFromDS);
				}				
			}
			
		private void addSubscriptionForSync(SubscriptionParameter lic) throws LicenseStoreException {
			
			if(lic == null){
			throw new LicenseValidationException(1012,		
					MESSAGES.getFormattedMessage("exception.invalid.password", MESSAGES.getMessage("info.password.null")));
			}
            boolean exists = false;
            // Duplicates are checked only against live entries. An ID that is only flagged
            // LICENSE_REMOVED can be added again beside it.
            if(!subscriptions.isEmpty()){
            	SubscriptionParameter[] temp = getLicensesArray();
				for(SubscriptionParameter element : temp){
					if( element.getID() == lic.getID()){
						exists = true;
						
		                if(exists){
		        			throw new LicenseAlreadyExistException(1013,		
		        					MESSAGES.getFormattedMessage("exception.password.exist", lic));
		                }
					}
				}
			}			
            lic.setSyncFlag(Constants.LICENSE_ADDED);
           
            synchronized (subscriptions) {
    			subscriptions.add(lic);
    		}
            
            dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
            LOG.debug("ADD LICENSE","License Added in Store For Sync Activity :" + lic + "  --  " +lic.getSyncFlag());
		}
		
		
	private void addSubscriptionForSync(SubscriptionParameter lic , LicenseBean lb) throws SubscriptionValidationException	{
			
			if(lic == null){
			throw new SubscriptionValidationException(10508,		
					MESSAGES.getFormattedMessage("exception.invalid.subscription","password value is null"));
			}
			
            // The license is attached to every live entry with that ID. When none matches, nothing
            // is added and no error is raised.
            if(!subscriptions.isEmpty()){
            	SubscriptionParameter[] temp = getLicensesArray();
				for(SubscriptionParameter element : temp){
					if( element.getID() == lic.getID()){
						 lb.getLicense().setSyncFlag(Constants.LICENSE_ADDED);
						 element.getLicenses().getLicenses().add(lb);
					}
				}
			}			
            	            
            dirtyTimeStamp = Calendar.getInstance().getTimeInMillis();
           
		}	
		/**
		 * This method sets the activation status of a bunch of tenants
		 * @param tenantIDs			the tenant id list
		 * @param value				the activation status
		 * @return always true
		 * @throws TenantNotFoundException 
		 */
		public boolean setValue(List<Integer> tenantIDs, Boolean value) throws TenantNotFoundException {
			// Tenants are handled in order, so the first unknown ID throws after earlier tenants
			// were already changed. For example, with [1, 2] and only 1 stored, tenant 1 is
			// changed and then the call throws.
			for(int id : tenantIDs) {
				if( subscriptions != null ) {
					Boolean found = false;
					for (SubscriptionParameter sp : subscriptions) {
						// Only the first subscription with this tenant ID is updated.
						if( sp.getTenantID() == id ) {
							sp.setActive(value);
							found = true;
							break;
						}
					}
					if( !found ) {
						throw new TenantNotFoundException(10511, MESSAGES.getMessage("exception.invalid.tenant"));
					}
				} else {
					throw new TenantNotFoundException(10511, MESSAGES.getMessage("exception.invalid.tenant"));
				}
			}
			return true;
		}
		/**
		 * This method activates the required tenant
		 * @param tenantID			the tenant id
		 * @return the result reported by the data source
		 * @throws SubscriptionStoreException
		 */
		public Boolean activate(int tenantID) throws SubscriptionStoreException {
			Boolean result = false;
			List<Integer> tenantIDList = new ArrayList<Integer>();
			tenantIDList.add(tenantID);
			result = activate(tenantIDList);
			return result;
		}
		
		/**
		 * This method activates a bunch of tenants
		 * @param tenantIDs			the tenant id list
		 * @return the result reported by the data source
		 * @throws SubscriptionStoreException
		 */
		public Boolean activate(List<Integer> tenantIDs) throws SubscriptionStoreException {
			boolean result = false;
			// Memory is updated before the data source, so a data source failure leaves memory
			// showing the new status.
			setValue(tenantIDs, true);
			try {
				result = subscriptionDataSource.activate(tenantIDs);
			} catch (AutopassJException e) {
				throw new SubscriptionStoreException(5807, e.getAutopassJErrorDetails().getCustomMessage());
			}
			return result;
		}

		public boolean deactivate(int tenantID) throws SubscriptionStoreException {
			boolean result = false;
			List<Integer> tenantIDList = new ArrayList<Integer>();
			tenantIDList.add(tenantID);
			result = deactivate(tenantIDList);
			return result;
		}

		/**
		 * This method deactivate the required tenant
		 * @param tenantIDs		the tenant id list
		 * @return the result reported by the data source
		 * @throws SubscriptionStoreException
		 */
		public boolean deactivate(List<Integer> tenantIDs) throws SubscriptionStoreException {
			boolean result = false;
			// Same order as activate: memory changes first and is not rolled back if the data
			// source call fails.
			setValue(tenantIDs, false);
			try {
				result = subscriptionDataSource.deactivate(tenantIDs);
			} catch (AutopassJException e) {
				throw new SubscriptionStoreException(5807, e.getAutopassJErrorDetails().getCustomMessage());
			}
			return result;
		}

}
