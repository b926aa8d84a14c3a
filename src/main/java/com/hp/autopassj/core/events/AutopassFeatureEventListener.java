package com.hp.autopassj.core.events;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.LicenseHandler;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The Class AutopassFeatureEventListener.
 */
class AutopassFeatureEventListener implements AutopassEventListener {

	/** The autopass event manager. */
	private final AutopassEventManager autopassEventManager;
	
	/** The autopass group. */
	private final String autopassGroup;
	
	/** The product definition path. */
	private final String productDefinitionPath;
	
	/** The a lic handler. */
	private LicenseHandler aLicHandler;
	
	/** The orig feature details map. */
	private Map<Feature, License> origFeatureDetailsMap = null;
	
	/** The Constant wildCardLock. */
	private final static Lock wildCardLock = new Lock();
	
	// The product's explicit features... only used for notification.
	/** The explicit feature set. */
	private final Set<Feature> explicitFeatureSet = new HashSet<Feature>();
	
	/** The the worker thread. */
	private AutopassFeatureEventWorkerThread theWorkerThread;
	
	/** The feature change event queue. */
	private final BlockingQueue<AutopassEvent> featureChangeEventQueue = new LinkedBlockingQueue<AutopassEvent>(2);
	
	// The logger
	/** The LOG. */
	private final static Logger LOG = Logger.getLogger(AutopassFeatureEventListener.class.getName());
	
	static {
		
		// Slots 1, 2 and 4 are filled so that licence lookups match every lock rather than one
		// host.
		wildCardLock.putValue(1, "*.*.*.*");
		wildCardLock.putValue(2, "any");
		wildCardLock.putValue(4, "any");
	}

	/**
	 * Instantiates a new autopass feature event listener.
	 *
	 * @param argAutopassEventManager the arg autopass event manager
	 * @param argProductDefinition the arg product definition
	 * @param argProductDefinitionPath the arg product definition path
	 * @param argAutopassGroup the arg autopass group
	 */
	public AutopassFeatureEventListener(final AutopassEventManager argAutopassEventManager, final ProductDefinition argProductDefinition, final String argProductDefinitionPath, final String argAutopassGroup) {
		
		autopassEventManager = argAutopassEventManager;
		
		productDefinitionPath = argProductDefinitionPath;

		autopassGroup = argAutopassGroup;
		
		aLicHandler = ConfigurationManager.getConfiguration(autopassGroup).getLicenseHandler();

		buildExplicitFeatureSet(argProductDefinition);
		
		theWorkerThread = new AutopassFeatureEventWorkerThread();
		
	}
	
	/**
	 * Builds the explicit feature set.
	 *
	 * @param argProductDefinition the arg product definition
	 */
	private void buildExplicitFeatureSet(final ProductDefinition argProductDefinition) {
		final List<com.hp.autopassj.core.pdf.helper.Feature> featureList = argProductDefinition.getFeatures(); 
		for (final com.hp.autopassj.core.pdf.helper.Feature feature : featureList) {
			if (feature.isExplicit()) {
				explicitFeatureSet.add(new Feature(feature.getFeatureID(), feature.getFeatureVersion()));
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.hp.autopassj.core.events.AutopassEventListener#notifyAutopassEvent(com.hp.autopassj.core.events.AutopassEvent)
	 */
	@Override
	public void notifyAutopassEvent(final AutopassEvent argAnAutopassEvent){
		
		// Hand the event to the worker thread unless it is busy checking; the offer does not block
		
		try {	
		    // The event is dropped while the worker is RUNNABLE, since it is already checking and
		    // will see the latest licence state; a NEW, WAITING or BLOCKED worker lets the event
		    // through.
		    if (this.theWorkerThread.getWorkerThreadHandle().getState() != Thread.State.RUNNABLE){
		    	// The queue holds at most two events, so offer() returns false and drops the event
		    	// once it is full; one queued event is enough to trigger a full recheck.
		    	featureChangeEventQueue.offer(argAnAutopassEvent);
		    }
		    
		} catch (final Exception e) {
			// Any failure in the hand-off stops the worker for good, and later events are never
			// processed.
			LOG.info("stopTask()", "Stopping the Feature Capacity Event listener thread...");
		     
			try { 
				theWorkerThread.getWorkerThreadHandle().interrupt();
		    	theWorkerThread.getWorkerThreadHandle().join();
			} catch (final InterruptedException argException) {
				LOG.debug("AutopassFeatureEventWorkerThread.notifyAutopassEvent()", "theWorkerThread interruption exception");
			}
		} 
		
	}
	
	/**
	 * Stop listener task.
	 */
	public void stopListenerTask(){
		
		// Stop the worker thread
		LOG.debug("stopTask()", "Stopping the Feature Capacity Event listener thread...");
		try { 
			theWorkerThread.getWorkerThreadHandle().interrupt();
			theWorkerThread.getWorkerThreadHandle().join();
		} catch (final InterruptedException argException) {
			LOG.debug("AutopassFeatureEventWorkerThread.stopListenerTask()", "theWorkerThread interruption exception");
		}
	}

	/**
	 * The Class AutopassFeatureEventWorkerThread.
	 */
	private class AutopassFeatureEventWorkerThread implements Runnable {
		
		/** The worker thread. */
		private Thread workerThread;
		
		/**
		 * Instantiates a new autopass feature event worker thread.
		 */
		public AutopassFeatureEventWorkerThread() {

			// The baseline map is built before the thread starts, so the first check has something
			// to compare against; an empty baseline makes every current feature look newly
			// activated.
			origFeatureDetailsMap = buildFeatureDetailsMap();
			
			workerThread = new Thread(this);
			// As a daemon thread, the worker does not keep the JVM alive if stopListenerTask() is
			// never called.
			workerThread.setDaemon(true);
			workerThread.start();

		}
		 
		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run(){
			for (;;) {
				
				try {
					
					// The event itself is ignored; each take() only triggers a fresh comparison of
					// the current licences against the baseline.
					featureChangeEventQueue.take();
					
					// A RuntimeException thrown here escapes the loop and ends the worker thread.
					checkForFeatureChanges();
					
				} catch (final InterruptedException e) {
					// Interruption is the only way the loop ends normally, and stopListenerTask()
					// relies on it.
					LOG.debug("AutopassFeatureEventWorkerThread.run()", "Feature Capacity Event listener thread is interrupted.");
					// We are deliberately interrupted so exit the loop.
					break;
				}
			}
		}
		
		/**
		 * Check for feature changes.
		 */
		private void checkForFeatureChanges() {
			// Notify each feature listener in the feature change map if their product change has
			// meet their criteria, such as +10% change from original, etc.
			// adds each product publish event send to queued buffer.
			
			final boolean shouldCheckExplicitFeatureActivation = autopassEventManager.isListeningTo(EventType.EXPLICIT_FEATURE_ACTIVATION);
			final boolean shouldCheckImplicitFeatureActivation = autopassEventManager.isListeningTo(EventType.IMPLICIT_FEATURE_ACTIVATION);
			final boolean shouldCheckFeatureActivation = (shouldCheckExplicitFeatureActivation || shouldCheckImplicitFeatureActivation);
			
			final boolean shouldCheckFeatureCapacityChange = autopassEventManager.isListeningTo(EventType.FEATURE_CAPACITY_CHANGED);
			
			final boolean shouldCheckExplicitFeatureExpiry = autopassEventManager.isListeningTo(EventType.EXPLICIT_FEATURE_EXPIRY);
			final boolean shouldCheckImplicitFeatureExpiry = autopassEventManager.isListeningTo(EventType.IMPLICIT_FEATURE_EXPIRY);
			final boolean shouldCheckFeatureExpiry = (shouldCheckExplicitFeatureExpiry || shouldCheckImplicitFeatureExpiry);
			
			// When nobody listens to any of these event types, the baseline is left unchanged, so
			// a later check compares against the older snapshot.
			if ((shouldCheckFeatureActivation) || (shouldCheckFeatureCapacityChange) || (shouldCheckFeatureExpiry)) {
				final Map<Feature, License> currentFeatureDetailsMap = buildFeatureDetailsMap();
				final Set<Map.Entry<Feature, License>> currentFeatureDetailsEntrySet = currentFeatureDetailsMap.entrySet();
				
				// When doing the activation or capacity compare, step through the current features...
				if ((shouldCheckFeatureActivation) || (shouldCheckFeatureCapacityChange)) {

					for (final Map.Entry<Feature, License> anEntry : currentFeatureDetailsEntrySet) {
						final Feature currentFeature = anEntry.getKey();
						final License currentLicense = anEntry.getValue();
						// Current features are compared by Feature key; a feature whose explicit
						// flag changed between snapshots counts as a different key.
						final License origLicense = origFeatureDetailsMap.get(currentFeature);

						// Perform the feature activation check...
						if ((origLicense == null) || ((origLicense != null) && (origLicense.getCapacityLong() == 0))) {
							
							// New Feature added
							if (shouldCheckFeatureActivation) {
								// Send notification of feature activation
								final EventType eventType = (explicitFeatureSet.contains(currentFeature)) ? EventType.EXPLICIT_FEATURE_ACTIVATION : EventType.IMPLICIT_FEATURE_ACTIVATION;
								
								// Perform filtering
								if (
									((eventType.equals(EventType.EXPLICIT_FEATURE_ACTIVATION)) && (shouldCheckExplicitFeatureActivation)) ||
									((eventType.equals(EventType.IMPLICIT_FEATURE_ACTIVATION)) && (shouldCheckImplicitFeatureActivation))
								) {
									
									final FeatureActivationEvent featureActivationEvent = new FeatureActivationEvent(
										eventType,
										autopassGroup,
										autopassEventManager.getProductCode(),
										autopassEventManager.getProductVersion(),
										autopassEventManager.getProductDescription(),
										currentFeature.getFeatureID(),
										currentFeature.getFeatureVersion(),
										(currentFeature.isExplicit()) ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE,
										currentFeature,
										null);
									
									autopassEventManager.queueEvent(featureActivationEvent);
								}
							}
						} else {
							// Check for a feature capacity change for Percent change
							if (shouldCheckFeatureCapacityChange) {
								try {
									// The read lock guards the listener map while it is being
									// read, and the finally block below releases it even if event
									// building throws.
									autopassEventManager.featureCapacityChangeListenerReadLock();
									final Map<Feature, Set<FeatureChangePercentListener>> aFeatureCapacityChangeListenerMap = autopassEventManager.getFeatureCapacityChangeListenerMap();
									final Set<FeatureChangePercentListener> percentListenerSet = aFeatureCapacityChangeListenerMap.get(currentFeature);
									if (percentListenerSet != null) {
										
										final long currentCapacity = currentLicense.getCapacityLong();
										final long origCapacity = origLicense.getCapacityLong();
										
										// Compute the percentage change...
										if ((currentCapacity != origCapacity) && (currentCapacity != 0)) {
											
											// Worked example: orig 200 and current 250 gives
											// +25.0%; orig 200 and current 150 gives -25.0%.
											// origCapacity is never 0 here, because a zero
											// baseline is handled by the activation branch above.
											final double percentChange = ((((double)(currentCapacity - origCapacity)) / origCapacity) * 100.00);
											// Rounding goes away from zero, so +0.5% becomes 1 and
											// -0.5% becomes -1. A small change therefore still
											// meets a threshold of 1 or -1.
											final int integralPercentChange = (int) ((percentChange > 0) ? Math.ceil(percentChange): Math.floor(percentChange));
											Set<AutopassEventListener> notificationListenerSet = null;
											
											// Now go through the feature percent listener set
											for (final FeatureChangePercentListener aFCPL : percentListenerSet) {
												final int interestedPercentChange = aFCPL.getPercentChange();
												final AutopassEventListener interestedListener = aFCPL.getFeatureCapacityChangeEventListener();

												// Check if this is a percentage decrease
												if (interestedPercentChange < 0) {
													// This is a percentage decrease.  The listener is notified when the change is at or below its threshold
													if (integralPercentChange <= interestedPercentChange) {
														if (notificationListenerSet == null) {
															notificationListenerSet = new HashSet<AutopassEventListener>();
														}
														notificationListenerSet.add(interestedListener);
													}
													// A negative threshold only reacts to decreases;
													// without this continue, the threshold would also be
													// tested against the >= rule below.
													continue;
												}

												// This is a percentage change >= 0... 
												if (integralPercentChange >= interestedPercentChange) {
													if (notificationListenerSet == null) {
														notificationListenerSet = new HashSet<AutopassEventListener>();
													}
													notificationListenerSet.add(interestedListener);
												}
											}
											
											// Send notification of feature capacity change at listener set of interest
											if (notificationListenerSet != null) {
												
												final FeatureCapacityChangedEvent featureCapacityChangedEvent = new FeatureCapacityChangedEvent(
													EventType.FEATURE_CAPACITY_CHANGED,
													autopassGroup,
													autopassEventManager.getProductCode(),
													autopassEventManager.getProductVersion(),
													autopassEventManager.getProductDescription(),
													currentFeature.getFeatureID(),
													currentFeature.getFeatureVersion(),
													(currentFeature.isExplicit()) ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE,
													currentFeature,
													origCapacity,
													currentCapacity,
													null,
													notificationListenerSet);

												// Queue it up
												autopassEventManager.queueEvent(featureCapacityChangedEvent);

											}
										}
									}
								} finally {
									autopassEventManager.featureCapacityChangeListenerReadUnlock();
								}
							}
						}
					}
				}

				// Now process the orig feature set and check for any expired or missing features in the 
				// current feature set and send prod expiration notices.  The earlier step would have 
				// caught new features and capacity changes so we don't need to repeat that step here.
				if (shouldCheckFeatureExpiry) {
					// The baseline is walked so that features that disappeared, or now have zero
					// capacity, are reported.
					final Set<Map.Entry<Feature, License>> origFeatureDetailsEntrySet = origFeatureDetailsMap.entrySet();
					for (final Map.Entry<Feature, License> anEntry : origFeatureDetailsEntrySet) {
						final Feature origFeature = anEntry.getKey();
						final License currentLicense = currentFeatureDetailsMap.get(origFeature);
						
						// Perform a check to see if feature has expired
						if ((currentLicense == null) || ((currentLicense != null) && (currentLicense.getCapacityLong() == 0))) {
							// Expired or missing feature
							final EventType eventType = (explicitFeatureSet.contains(origFeature)) ? EventType.EXPLICIT_FEATURE_EXPIRY : EventType.IMPLICIT_FEATURE_EXPIRY;
							if (
								((eventType.equals(EventType.EXPLICIT_FEATURE_EXPIRY)) && (shouldCheckExplicitFeatureExpiry)) ||
								((eventType.equals(EventType.IMPLICIT_FEATURE_EXPIRY)) && (shouldCheckImplicitFeatureExpiry))
							) {
								// Send feature expiry event
								
								final FeatureExpiryEvent featureExpiryEvent = new FeatureExpiryEvent(
									eventType,
									autopassGroup,
									autopassEventManager.getProductCode(),
									autopassEventManager.getProductVersion(),
									autopassEventManager.getProductDescription(),
									origFeature.getFeatureID(),
									origFeature.getFeatureVersion(),
									(origFeature.isExplicit()) ? AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE : AutopassEvent.FEATURE_TYPE.IMPLICIT_FEATURE,
									origFeature,
									null
								);

								autopassEventManager.queueEvent(featureExpiryEvent);
								
							}
						}
					}
				}
				
				// Finally, set the current set as the orig set...
				origFeatureDetailsMap = currentFeatureDetailsMap;
			}
			
		}

		/**
		 * Builds the feature details map.
		 *
		 * @return the map
		 */
		private Map<Feature, License> buildFeatureDetailsMap() {

			List<License> implicitLicenseList = null;
			List<License> explicitLicenseList = null;

			// Have to use the empty map to prevent any complaints after the try catch.
			Map<Feature, License> featureDetailsMap = Collections.emptyMap();
			
			try {
				// If the first lookup throws, neither list is set; if the second throws, only the
				// explicit list is kept. Either way the map may come back empty, and the next
				// check then treats every feature as missing or new.
				explicitLicenseList = aLicHandler.getLicenseDetailSet(productDefinitionPath, wildCardLock, true);
				implicitLicenseList = aLicHandler.getLicenseDetailSet(productDefinitionPath, wildCardLock, false);
			} catch (final AutopassJException e) {
				// Lets not do anything...
			}

			// When there are no explicit licences, implicit ones are ignored too, and an empty
			// immutable map is returned.
			if ((explicitLicenseList != null) && (!explicitLicenseList.isEmpty())) {
				
				// First, populate with explicit install license info
				featureDetailsMap = new HashMap<Feature, License>();
				
				for (final License license : explicitLicenseList) {
					final Feature feature = new Feature(license.getFeatureID(), license.getFeatureVersion(), true);
					featureDetailsMap.put(feature, license);
				}
				
				if ((implicitLicenseList != null) && (!implicitLicenseList.isEmpty())) {

					// Populate with implicit install license info
					for (final License license : implicitLicenseList) {
						// Implicit entries carry explicit=false, so they only replace an explicit
						// entry if Feature equality ignores that flag.
						final Feature feature = new Feature(license.getFeatureID(), license.getFeatureVersion(), false);
						featureDetailsMap.put(feature, license);
					}
				}
			}
			
			return featureDetailsMap;
		}

		/**
		 * Gets the worker thread handle.
		 *
		 * @return the worker thread handle
		 */
		public Thread getWorkerThreadHandle() {
			return workerThread;
		}
		
	}
}
