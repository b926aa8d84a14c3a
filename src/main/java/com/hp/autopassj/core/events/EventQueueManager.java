/*
 * Buffers events from any thread in an unbounded blocking queue and delivers them on a single
 * daemon notifier thread, which also scans group licenses for expiry when it wakes. Each dequeued
 * event goes to a fixed pool of five threads. A first task finds the event's configuration and
 * event manager, then submits one more task per listener. getInstance must create that pool before
 * the constructor starts the notifier thread. shutDown sets the stop flag, interrupts the notifier
 * and waits for it. The notifier then drains the queue and shuts the pool down, and the singleton
 * is cleared so the next getInstance builds a fresh manager and pool.
 */
package com.hp.autopassj.core.events;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.config.DefaultValues;
import com.hp.autopassj.core.config.xml.XMLProductConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseStore;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.exception.config.xml.XMLProductConfigurationException;
import com.hp.autopassj.exception.core.XXEDocTypeFoundException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.services.logger.Logger;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * This class acts as an event queueing and notification service for the AutoPass Java API. It is a singleton class that can be obtained by calling its 
 * getInstance method. Autopass components can use it to add autopass events to a queue. An internal daemon notifier thread takes the events from the 
 * queue and hands them to a shared thread pool, which notifies the listeners registered with the AutopassEventManager of the event's product.
 * <p>
 * The notifier thread also checks the licenses of every autopass group about once a minute and queues LICENSE_ABOUT_TO_EXPIRE, LICENSE_EXPIRY and 
 * LICENSE_JUST_EXPIRED events, but only for event managers listening to those event types. LICENSE_ABOUT_TO_EXPIRE is generated when the current time 
 * lies within the pre-expiry notification time before the license expiry time, LICENSE_EXPIRY within one hour after the expiry time and 
 * LICENSE_JUST_EXPIRED within the post-expiry notification time after it. Each license is reported at most once per event type until the 
 * corresponding notified set is cleared.
 * 
 */
public class EventQueueManager
{
	/**
	 * Unbounded, so offer in queueEvent never rejects for capacity; the notifier thread is its
	 * only consumer.
	 */
	private final BlockingQueue<AutopassEvent> eventQueue = new LinkedBlockingQueue<AutopassEvent>();
	/**
	 * Guards singleton creation in getInstance; shutDown does not take it.
	 */
	private static final Object lockObject = new Object();
	/**
	 * Volatile for the double-checked read in getInstance; shutDown resets it to null.
	 */
	private static volatile EventQueueManager theInstance = null;
	private EventNotifier theEventNotifier;
	/**
	 * Static and shared: assigned in getInstance before the constructor runs, used by
	 * notifyListeners and shut down by the notifier thread on exit.
	 */
	private static ExecutorService eventNotificationExecutor = null;
	
	private static final int MILLISECS_IN_SEC;
	private static final int MILLISECS_IN_MIN;
	private static final int WAIT_TIME_BETWEEN_LICENSE_EXPIRY_CHECKS;
	/**
	 * Width of the LICENSE_EXPIRY window after a license's expiry: 60 minutes, or 3,600,000 ms.
	 */
	private static final int LICENSE_EXPIRY_TIME_LIMIT;
	private static final Logger LOG;
	private static final MessageImpl MESSAGES;
		
	private static final Package PACKAGE = EventQueueManager.class.getPackage();
	private static final String CLASS  = EventQueueManager.class.getName();
	
	static 
	{
		MILLISECS_IN_SEC = 1000;
		MILLISECS_IN_MIN = 60 * MILLISECS_IN_SEC;
		WAIT_TIME_BETWEEN_LICENSE_EXPIRY_CHECKS = MILLISECS_IN_MIN;
		LICENSE_EXPIRY_TIME_LIMIT = 60 * MILLISECS_IN_MIN;
		MESSAGES = MessageFactory.getMessageSource(PACKAGE);
		LOG = Logger.getLogger(CLASS);
	}
	
	/**
	 * Volatile because shutDown writes it on the caller's thread while the notifier loop and
	 * queueEvent read it on others.
	 */
	private volatile boolean shouldShutDown = false;
	
	/**
	 * Runs the notifier loop on its own thread and keeps, per expiry event type, the signatures of
	 * licenses already reported.
	 */
	private class EventNotifier implements Runnable
	{
		private Thread eventNotifierThread;
		/**
		 * License signatures already reported as LICENSE_ABOUT_TO_EXPIRE; together with the two
		 * sets below, guarded by notificationLock.
		 */
		private Set<String> notifiedPreExpiryLicenseSet;
		private Set<String> notifiedExpiredLicenseSet;
		private Set<String> notifiedPostExpiryLicenseSet;
		/**
		 * Starts at zero so the first loop pass always runs an expiry scan at once.
		 */
		private long lastLicenseExpiryCheckTime = 0l;
		/**
		 * Held while the expiry scan reads and fills the sets and while the clear methods empty
		 * them, so a clear cannot interleave with a scan.
		 */
		private Object notificationLock = null;
		
		public EventNotifier()
		{
			this.eventNotifierThread = new Thread(this);
			this.notifiedPreExpiryLicenseSet = new HashSet<String>();
			this.notifiedExpiredLicenseSet = new HashSet<String>();
			this.notifiedPostExpiryLicenseSet = new HashSet<String>();
			this.notificationLock = new Object();
			// Daemon, so a live notifier thread does not keep the JVM from exiting when shutDown
			// is never called.
			this.eventNotifierThread.setDaemon(true);
			// Started last, after the sets and lock exist, since run may enter
			// checkforLicenseExpiry immediately.
			this.eventNotifierThread.start();
		}
		
		@Override
		public void run()
		{
			while (!shouldShutDown)
			{
				long currentTime = System.currentTimeMillis();
				// Periodically check for license expiry
				if ((currentTime - lastLicenseExpiryCheckTime) >= WAIT_TIME_BETWEEN_LICENSE_EXPIRY_CHECKS)
				{
					checkforLicenseExpiry();
					// Stores the time read before the scan, so a slow scan does not push the next
					// scan later.
					lastLicenseExpiryCheckTime = currentTime;	
				}
				AutopassEvent anAutopassEvent = null;
				try
				{
					// The timeout wakes the loop at least once a minute with an empty queue, so
					// scans still happen; an event arriving sooner returns at once. With an event
					// every 10 s, the scan still runs once 60 s have passed since the last one.
					anAutopassEvent = eventQueue.poll(WAIT_TIME_BETWEEN_LICENSE_EXPIRY_CHECKS, TimeUnit.MILLISECONDS);
				}
				catch (InterruptedException ex)
				{
					// An interrupt from shutDown lands here; the loop then re-reads shouldShutDown
					// and ends.
					LOG.debug("EventNotifier.run", ex.getMessage());
				}
				if (anAutopassEvent != null)
				{
					notifyListeners(anAutopassEvent);
				}
			}
			// On exit, hands every event still queued to the pool before shutting the pool down.
			if (shouldShutDown)
			{
				// Attempt to process any remaining events before exiting
				while (!eventQueue.isEmpty())
				{
					AutopassEvent anAutopassEvent = eventQueue.poll();
					if (anAutopassEvent != null)
					{
						notifyListeners(anAutopassEvent);	
					}
				}
				eventNotificationExecutor.shutdownNow();
			}	
		}
		
		/**
		 * For each group and each event manager listening to any of the three expiry types, loads
		 * the store's licenses, sorts each into the windows it falls in, groups the hits by
		 * feature and queues one LicenseEvent per feature and type back through that event
		 * manager.
		 */
		private void checkforLicenseExpiry() 
		{		
			Map<String, ConfigurationBean> 	groupInformation = ConfigurationManager.getGroupInformation();

			for (Map.Entry<String, ConfigurationBean> anEntry : groupInformation.entrySet())
			{
				String autopassGroup = anEntry.getKey();
				if (autopassGroup != null)
				{
					ConfigurationBean aConfigurationBean = anEntry.getValue();
					if (aConfigurationBean != null)
					{
						ConfigurationManager aConfigurationManager = aConfigurationBean.getConfigurationManager();
						LicenseStore aLicenseStore = aConfigurationManager.getLicenseStore();
						Collection<AutopassEventManager> autopassEventManagerColl = aConfigurationBean.getAllAutopassEventManagers();
						for (AutopassEventManager anAutopassEventManager : autopassEventManagerColl)
						{
							boolean shouldCheckLicensePreExipry = anAutopassEventManager.isListeningTo(EventType.LICENSE_ABOUT_TO_EXPIRE);
							boolean shouldCheckLicenseExpiry = anAutopassEventManager.isListeningTo(EventType.LICENSE_EXPIRY);
							boolean shouldCheckLicensePostExpiry = anAutopassEventManager.isListeningTo(EventType.LICENSE_JUST_EXPIRED);
							// Only check for this event manager if someone is listening for either a LICENSE_ABOUT_TO_EXPIRE or a LICENSE_EXPIRY or a 
							// LICENSE_JUST_EXPIRED event
							if (shouldCheckLicensePreExipry || shouldCheckLicenseExpiry || shouldCheckLicensePostExpiry)
							{
								List<License> licenseList = null;
								try
								{
									// Any failure here leaves licenseList null, so this manager is
									// skipped until the next scan.
									licenseList = aLicenseStore.getLicenses();	
								}
								catch (LicenseStoreException ex)
								{
								}
								catch (XXEDocTypeFoundException ex)
								{
								}
								if (licenseList != null && !licenseList.isEmpty())
								{
									XMLProductConfigurationManager aXMLProductConfigurationManager = aConfigurationBean.getXMLProductConfigurationManager();
									Long licensePreExpiryTime = null;
									Long licensePostExpiryTime = null;
									List<License> licensesAboutToExpireList = null;
									List<License> licensesExpiredList = null;
									List<License> licensesJustExpiredList = null;
									try
									{
										// Configured minutes become milliseconds: 30 minutes gives
										// 1,800,000 ms. If reading the setting throws, the value
										// stays null and the pre-expiry check is skipped this
										// round.
										licensePreExpiryTime = (aXMLProductConfigurationManager != null) ? 
																(aXMLProductConfigurationManager.getLicensePreExpiryNotificationTime() * MILLISECS_IN_MIN) : 
																DefaultValues.getDefaultPreLicenseExpiryNotificationMinutes();
									}
									catch (XMLProductConfigurationException ex)
									{
									}
									try
									{
										licensePostExpiryTime = (aXMLProductConfigurationManager != null) ? 
																	(aXMLProductConfigurationManager.getLicensePostExpiryNotificationTime() * MILLISECS_IN_MIN) : 
																	DefaultValues.getDefaultPostLicenseExpiryNotificationMinutes();
									}
									catch (XMLProductConfigurationException ex)
									{
									}
									// One timestamp serves every comparison and event time in this
									// round, so all its events carry the same time.
									long currentTimeInMillis = System.currentTimeMillis();
									synchronized(this.notificationLock)
									{
										for (License aLicense : licenseList)
										{
											// Expiry date in seconds, as the multiplication by
											// MILLISECS_IN_SEC below shows: 1,700,000,000 s
											// becomes 1,700,000,000,000 ms.
											long licenseExpiryTime = aLicense.getExtExpiryDate();
											// Licenses carrying the sentinel expiry date 900703 are skipped
											if (licenseExpiryTime != 900703L)
											{		
												long licenseExpiryTimeInMillis = licenseExpiryTime * MILLISECS_IN_SEC;
												// A license reported as about to expire is not checked for the other events in this round
												if ((shouldCheckLicensePreExipry && (licensePreExpiryTime != null)))
												{	
													// Keyed by signature, so two License objects with
													// the same signature are reported once.
													boolean isNotified = this.notifiedPreExpiryLicenseSet.contains(aLicense.getSignature()); 
													// Window is [expiry − pre-expiry time, expiry): with
													// a 30-minute setting, a license expiring at 12:00
													// is reported once between 11:30 and just before
													// 12:00.
													if (!isNotified && (licenseExpiryTimeInMillis - licensePreExpiryTime) <= currentTimeInMillis && 
														currentTimeInMillis < licenseExpiryTimeInMillis)
													{
														if (licensesAboutToExpireList == null)
														{
															licensesAboutToExpireList = new ArrayList<License>();
														}
														licensesAboutToExpireList.add(aLicense);
														this.notifiedPreExpiryLicenseSet.add(aLicense.getSignature());
														continue;
													}
												}
												if (shouldCheckLicenseExpiry)
												{
													synchronized(this.notifiedPreExpiryLicenseSet)
													{
														boolean isNotified = this.notifiedExpiredLicenseSet.contains(aLicense.getSignature());
														if (!isNotified)
														{
															// Window is [expiry, expiry + 1 h], both ends
															// inclusive: a license expiring at 12:00 qualifies
															// from 12:00 through 13:00.
															if (licenseExpiryTimeInMillis <= currentTimeInMillis && 
																currentTimeInMillis <= (licenseExpiryTimeInMillis + LICENSE_EXPIRY_TIME_LIMIT))
															{
																if (licensesExpiredList == null)
																{
																	licensesExpiredList = new ArrayList<License>();
																}
																licensesExpiredList.add(aLicense);
																this.notifiedExpiredLicenseSet.add(aLicense.getSignature());
															}
														}
													}
												}
												if (shouldCheckLicensePostExpiry && (licensePostExpiryTime != null))
												{	
													boolean isNotified = this.notifiedPostExpiryLicenseSet.contains(aLicense.getSignature()); 
													// Window is [expiry, expiry + post-expiry time]; it
													// overlaps the LICENSE_EXPIRY window, so one scan
													// can report a license under both types.
													if (!isNotified && licenseExpiryTimeInMillis <= currentTimeInMillis && 
														  currentTimeInMillis <= (licenseExpiryTimeInMillis + licensePostExpiryTime))
													{
														if (licensesJustExpiredList == null)
														{
															licensesJustExpiredList = new ArrayList<License>();
														}
														licensesJustExpiredList.add(aLicense);
														this.notifiedPostExpiryLicenseSet.add(aLicense.getSignature());
													}
												}
											}
										}
									} // End of synchronized block
									// Lists stay null unless a license matched, so events are only
									// built for types with hits.
									if (licensesAboutToExpireList != null)
									{
										// Handle LICENSE_ABOUT_TO_EXPIRE event
										Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(licensesAboutToExpireList);
										// Product code, version and description come from the
										// event manager, feature ID and version from the map key,
										// so each feature gets its own event.
										for (Map.Entry<Feature, List<License>> keyValuePairForLicenseAboutToExpire : featureLicenseListMap.entrySet())
										{
											Feature aFeature = keyValuePairForLicenseAboutToExpire.getKey();
											List<License> featureAboutToExpireLicenseList = keyValuePairForLicenseAboutToExpire.getValue();
											LicenseEvent licensesAboutToExpireEvent = new LicenseEvent(EventType.LICENSE_ABOUT_TO_EXPIRE, 
																										autopassGroup, 
																										anAutopassEventManager.getProductCode(), 
																										anAutopassEventManager.getProductVersion(),
																										anAutopassEventManager.getProductDescription(),
																										aFeature.getFeatureID(),
																										aFeature.getFeatureVersion(),
																										featureAboutToExpireLicenseList,
																										null);
											licensesAboutToExpireEvent.setEventTimeMillis(currentTimeInMillis);
											// Queued through the event manager; whether it reaches
											// eventQueue depends on that class.
											anAutopassEventManager.queueEvent(licensesAboutToExpireEvent);	
										}
									}
									if (licensesExpiredList != null)
									{
										// Handle LICENSE_EXPIRY event
										Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(licensesExpiredList);
										for (Map.Entry<Feature, List<License>> keyValuePairForLicenseExpired : featureLicenseListMap.entrySet())
										{
											Feature aFeature = keyValuePairForLicenseExpired.getKey();
											List<License> featureExpiredLicenseList = keyValuePairForLicenseExpired.getValue();
											LicenseEvent licensesExpiredEvent = new LicenseEvent(EventType.LICENSE_EXPIRY, 
																										autopassGroup, 
																										anAutopassEventManager.getProductCode(), 
																										anAutopassEventManager.getProductVersion(),
																										anAutopassEventManager.getProductDescription(),
																										aFeature.getFeatureID(),
																										aFeature.getFeatureVersion(),
																										featureExpiredLicenseList,
																										null);
											licensesExpiredEvent.setEventTimeMillis(currentTimeInMillis);
											anAutopassEventManager.queueEvent(licensesExpiredEvent);
										}
									}
									if (licensesJustExpiredList != null)
									{
										// Handle LICENSE_JUST_EXPIRED event
										Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(licensesJustExpiredList);
										for (Map.Entry<Feature, List<License>> keyValuePairForLicenseJustExpired : featureLicenseListMap.entrySet())
										{
											Feature aFeature = keyValuePairForLicenseJustExpired.getKey();
											List<License> featureJustExpiredLicenseList = keyValuePairForLicenseJustExpired.getValue();
											LicenseEvent licensesJustExpiredEvent = new LicenseEvent(EventType.LICENSE_JUST_EXPIRED, 
																										autopassGroup, 
																										anAutopassEventManager.getProductCode(), 
																										anAutopassEventManager.getProductVersion(),
																										anAutopassEventManager.getProductDescription(),
																										aFeature.getFeatureID(),
																										aFeature.getFeatureVersion(),
																										featureJustExpiredLicenseList,
																										null);
											licensesJustExpiredEvent.setEventTimeMillis(currentTimeInMillis);
											anAutopassEventManager.queueEvent(licensesJustExpiredEvent);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		/**
		 * Two-level dispatch: an outer pool task resolves the event manager, then submits one task
		 * per listener, so a slow listener ties up only its own task. Nothing is submitted once
		 * the pool has terminated.
		 */
		private void notifyListeners(final AutopassEvent anAutopassEvent)
		{
			if (!eventNotificationExecutor.isTerminated())
			{
				eventNotificationExecutor.execute(new Runnable()
				{		
					public void run()
					{
						EventType eventType = anAutopassEvent.getEventType();
						final String autopassGroup = anAutopassEvent.getAutopassGroup();
						String productCode = anAutopassEvent.getProductCode();
						String productVersion = anAutopassEvent.getProductVersion();
						// Blocks this pool thread in 5-second steps until the group has a
						// configuration.
						ConfigurationBean configBean = getConfigurationBean(autopassGroup);
						final AutopassEventManager eventManager = configBean.getAutopassEventManagerPerProductInfo(productCode, productVersion);
						List<InetAddress> inetAddressList = eventManager.getFilteredHostInetAddresses();
						// Attaches the manager's filtered host addresses before any listener sees
						// the event.
						anAutopassEvent.setEventGeneratedSystemInetAdresses(inetAddressList);
						// Capacity-change events carry their own listener set instead of using the
						// manager's listeners per type; the cast requires every event of this type
						// to be a FeatureCapacityChangedEvent.
						if (eventType.equals(EventType.FEATURE_CAPACITY_CHANGED))
						{
							final FeatureCapacityChangedEvent featureCapacityChangedEvent = (FeatureCapacityChangedEvent)anAutopassEvent;
							Set<AutopassEventListener> listenerSet = featureCapacityChangedEvent.getListenerSet();
							if (listenerSet != null && !listenerSet.isEmpty())
							{
								for (final AutopassEventListener listener : listenerSet)
								{
									if (listener != null)
									{
										eventNotificationExecutor.execute(new Runnable()
										{
											public void run()
											{												
												try
												{
													// Exceptions from the listener are caught so they
													// end only this task.
													listener.notifyAutopassEvent(featureCapacityChangedEvent);
												}
												catch (Exception ex)
												{	
												}
											}
										});
									}
								}
							}
						}
						else
						{
							try
							{
								// Read lock spans only fetching the listener set and submitting
								// the tasks, not the listeners' own runs; the finally releases it
								// even if submission throws.
								eventManager.eventTypeListenerReadLock();
								Set<AutopassEventListener> listenerSet = eventManager.getListeners(eventType);
								if (listenerSet != null && !listenerSet.isEmpty())
								{
									for (final AutopassEventListener listener : listenerSet)
									{
										if (listener != null)
										{
											eventNotificationExecutor.execute(new Runnable()
											{
												public void run()
												{												
													try
													{
														listener.notifyAutopassEvent(anAutopassEvent);
													}
													catch (Exception ex)
													{
														;
													}
												}
											});
										}
									}
								}
							}
							finally
							{
								eventManager.eventTypeListenerReadUnlock();
							}
						}
					}
				});			
			}	
		}
		
		/**
		 * Emptying a set lets licenses already reported be reported again for that event type on
		 * later scans; the two methods below do the same for their sets.
		 */
		void clearNotifiedPreExpiryLicenseSet()
		{
			synchronized(this.notificationLock)
			{
				this.notifiedPreExpiryLicenseSet.clear();
			}
		}
		
		void clearNotifiedExpiredLicenseSet()
		{
			synchronized(this.notificationLock)
			{
				this.notifiedExpiredLicenseSet.clear();
			}
		}
		
		void clearNotifiedPostExpiryLicenseSet()
		{
			synchronized(this.notificationLock)
			{
				this.notifiedPostExpiryLicenseSet.clear();
			}
		}
	}
	
	private EventQueueManager()
	{
		// Starts the notifier thread, which relies on eventNotificationExecutor already being set
		// by getInstance.
		this.theEventNotifier = new EventNotifier();	
	}
	
	/**
	 * Sets the stop flag, then, if the pool is still running, interrupts the notifier to wake it
	 * from poll and joins it until the queue is drained and the pool shut. The instance is nulled
	 * in finally whatever happens.
	 */
	public static void shutDown()
	{
		if (EventQueueManager.theInstance != null)
		{
			EventQueueManager.theInstance.shouldShutDown = true;	
		}
		try
		{
			if (eventNotificationExecutor != null && !eventNotificationExecutor.isShutdown())
			{
				if (theInstance != null && theInstance.theEventNotifier != null && theInstance.theEventNotifier.eventNotifierThread != null)
				{
					EventQueueManager.theInstance.theEventNotifier.eventNotifierThread.interrupt();
					EventQueueManager.theInstance.theEventNotifier.eventNotifierThread.join();	
				}
			}		
		}
		catch (InterruptedException ex)
		{
		}
		finally
		{
			theInstance = null;
		}
	}
	
	/**
	 * Double-checked locking: the volatile read skips the lock once the instance exists.
	 */
	public static EventQueueManager getInstance()
	{
		EventQueueManager result = theInstance;
		if (result == null)
		{
			synchronized(lockObject)
			{
				result = theInstance;
				if (result == null)
				{
					// Created before the constructor because the notifier thread started there may
					// dispatch events at once; a later call after shutDown replaces the old pool.
					eventNotificationExecutor = Executors.newFixedThreadPool(5);
					theInstance = new EventQueueManager();
					result = theInstance;
				}
			}	
		}
		return result;  
	}
	
	/**
	 * Returns false once shutdown has begun, otherwise true, as offer on an unbounded queue
	 * accepts.
	 */
	boolean queueEvent(AutopassEvent anAutopassEvent)
	{
		boolean result = true;
		if (!shouldShutDown)
		{
			eventQueue.offer(anAutopassEvent);	
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Delegates to the notifier, which holds the sets; the two methods below do the same.
	 */
	void clearNotifiedPreExpiryLicenseSet()
	{
		this.theEventNotifier.clearNotifiedPreExpiryLicenseSet();
	}
	
	void clearNotifiedExpiredLicenseSet()
	{
		this.theEventNotifier.clearNotifiedExpiredLicenseSet();
	}
	
	void clearNotifiedPostExpiryLicenseSet()
	{
		this.theEventNotifier.clearNotifiedPostExpiryLicenseSet();
	}
	
	// Waits until a configuration is available for the given autopass group
	private ConfigurationBean getConfigurationBean(String autopassGroup) {
		ConfigurationBean aConfigurationBean;
		aConfigurationBean = ConfigurationManager.getConfiguration(autopassGroup);
		// With no configuration yet, sleeps 5 s and calls itself again, so it returns only once
		// the group is configured; an interrupt is logged and the retry goes on.
		if(aConfigurationBean == null ) {
			// wait for 5 seconds and then go another round
			try {
				Thread.sleep(5000);
			} catch (InterruptedException argException) {
				LOG.error("EventQueueManager.getConfigurationBean", argException.getMessage());
			}
			return getConfigurationBean(autopassGroup); // recursive
		} else { 
			// Reads the configuration again rather than returning the one already fetched.
			return ConfigurationManager.getConfiguration(autopassGroup); 
		} 
	}
}
