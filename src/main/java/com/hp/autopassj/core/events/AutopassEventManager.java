package com.hp.autopassj.core.events;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The event manager of one product definition (product context) of a configuration group: it keeps
 * the listeners registered per event type and per feature capacity change, tells the event sources
 * whether anyone listens to an event type, and queues their events on the {@link EventQueueManager},
 * whose notifier hands each event to the listeners registered here.
 * <p>
 * Listening to feature activation, feature expiry or feature capacity changes starts an
 * {@link AutopassFeatureEventListener}, registered here for the license events that can change a
 * feature's capacity; it compares the licensed features after each such event and queues the
 * feature events.
 */
public class AutopassEventManager implements EventListenerRegistrar {

	private static final Package PACKAGE = AutopassEventManager.class.getPackage();
	private static final String CLASS = AutopassEventManager.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	/** Event types computed by the feature event listener. */
	private static final Set<EventType> FEATURE_EVENT_TYPES = EnumSet.of(EventType.EXPLICIT_FEATURE_ACTIVATION,
			EventType.IMPLICIT_FEATURE_ACTIVATION, EventType.EXPLICIT_FEATURE_EXPIRY, EventType.IMPLICIT_FEATURE_EXPIRY);

	/** Event types after which the feature event listener compares the licensed features again. */
	private static final List<EventType> LICENSE_CHANGE_EVENT_TYPES = Collections.unmodifiableList(Arrays.asList(
			EventType.LICENSE_ADDED, EventType.LICENSE_DELETED, EventType.LICENSE_EXPIRY, EventType.LICENSE_JUST_EXPIRED,
			EventType.FLOATING_CHECKOUT, EventType.FLOATING_CHECKIN, EventType.FLOATING_RENEW, EventType.FLOATING_REVOKE,
			EventType.COMMUTER_CHECKOUT, EventType.COMMUTER_CHECKIN, EventType.COMMUTER_RENEW,
			EventType.REMOTE_COMMUTER_CHECKOUT, EventType.REMOTE_COMMUTER_CHECKIN, EventType.REMOTE_COMMUTER_LICENSE_ADDED));

	private final String productContext;
	private final String autopassGroup;

	private String productCode;
	private String productVersion;
	private String productDescription;

	/**
	 * Listener sets are LinkedHashSets, so iteration follows registration order and registering a
	 * listener again for the same type adds nothing.
	 */
	private final Map<EventType, Set<AutopassEventListener>> eventTypeListenerMap = new EnumMap<EventType, Set<AutopassEventListener>>(EventType.class);
	private final ReentrantReadWriteLock eventTypeListenerLock = new ReentrantReadWriteLock();

	private final Map<Feature, Set<FeatureChangePercentListener>> featureCapacityChangeListenerMap = new HashMap<Feature, Set<FeatureChangePercentListener>>();
	private final ReentrantReadWriteLock featureCapacityChangeListenerLock = new ReentrantReadWriteLock();

	/** Guarded by this manager's monitor. */
	private AutopassFeatureEventListener autopassFeatureEventListener;
	/**
	 * Volatile so that queueEvent can read it without the monitor. It stays true while the feature
	 * event listener cannot be started yet, so each queued event retries the start.
	 */
	private volatile boolean featureEventsRequested = false;

	/**
	 * Racing first callers may each build the list. Every write is a complete unmodifiable list,
	 * so readers never see one half built.
	 */
	private volatile List<InetAddress> filteredHostInetAddresses;

	/**
	 * @param argProductDefinitionPath the product definition path (product context) of the manager
	 * @param argAutopassGroup the configuration group
	 */
	public AutopassEventManager(final String argProductDefinitionPath, final String argAutopassGroup) {
		productContext = argProductDefinitionPath;
		autopassGroup = argAutopassGroup;
		// The product definition may not be in the store yet. The getters below look it up again
		// for as long as their value is null.
		loadProductInfo();
		// Starts the event queue and its notifier.
		EventQueueManager.getInstance();
	}

	private void loadProductInfo() {
		ProductDefinition productDefinition = ProductDefinitionStore.getInstance().getProductDefinition(productContext);
		if (productDefinition != null) {
			productCode = productDefinition.getProductCode();
			productVersion = productDefinition.getProductVersion();
			productDescription = productDefinition.getProductDescription();
		}
	}

	public String getProductContext() {
		return productContext;
	}

	public String getProductCode() {
		// Still null when the definition has not been stored; the next call looks it up again.
		if (productCode == null) {
			loadProductInfo();
		}
		return productCode;
	}

	public String getProductVersion() {
		if (productVersion == null) {
			loadProductInfo();
		}
		return productVersion;
	}

	public String getProductDescription() {
		if (productDescription == null) {
			loadProductInfo();
		}
		return productDescription;
	}

	/**
	 * True when a listener is registered for the event type; for FEATURE_CAPACITY_CHANGED, when a
	 * listener is registered for the capacity change of some feature.
	 */
	public boolean isListeningTo(final EventType argEventType) {
		// Capacity change listeners are kept per feature in their own map, so this type is
		// answered from that map and never from the event type map.
		if (EventType.FEATURE_CAPACITY_CHANGED.equals(argEventType)) {
			featureCapacityChangeListenerReadLock();
			try {
				return !featureCapacityChangeListenerMap.isEmpty();
			} finally {
				featureCapacityChangeListenerReadUnlock();
			}
		}
		eventTypeListenerReadLock();
		try {
			Set<AutopassEventListener> listenerSet = eventTypeListenerMap.get(argEventType);
			return listenerSet != null && !listenerSet.isEmpty();
		} finally {
			eventTypeListenerReadUnlock();
		}
	}

	/**
	 * Queues the event for notification of this manager's listeners.
	 *
	 * @return false once the event queue is shutting down
	 */
	public boolean queueEvent(final AutopassEvent argAutopassEvent) {
		// A registration may have come before the group's license handler existed, so every queued
		// event retries the start until it succeeds.
		if (featureEventsRequested) {
			startAutopassFeatureEventListener();
		}
		return EventQueueManager.getInstance().queueEvent(argAutopassEvent);
	}

	@Override
	public void registerEventListeners(final AutopassEventListener argListener, final List<EventType> argEventTypeList)
			throws AutopassJException {
		if (argListener == null || argEventTypeList == null) {
			throw new AutopassJException(14522, MESSAGES.getMessage("exception.event.listener.registration.invalid"));
		}
		// Checked before anything is added, so a list containing this type registers none of its
		// types.
		if (argEventTypeList.contains(EventType.FEATURE_CAPACITY_CHANGED)) {
			throw new AutopassJException(14522, MESSAGES.getFormattedMessage("exception.event.type.registration.invalid",
					EventType.FEATURE_CAPACITY_CHANGED.name()));
		}
		boolean featureEventType = false;
		eventTypeListenerLock.writeLock().lock();
		try {
			for (EventType eventType : argEventTypeList) {
				// Null entries in the list are skipped rather than rejected.
				if (eventType == null) {
					continue;
				}
				addListener(eventType, argListener);
				featureEventType |= FEATURE_EVENT_TYPES.contains(eventType);
			}
		} finally {
			eventTypeListenerLock.writeLock().unlock();
		}
		// Started only after the write lock is released. startAutopassFeatureEventListener takes
		// this monitor and then the write lock, and calling it while holding the write lock would
		// reverse that order against another thread already inside it.
		if (featureEventType) {
			featureEventsRequested = true;
			startAutopassFeatureEventListener();
		}
		LOG.debug("AutopassEventManager.registerEventListeners", argEventTypeList.toString());
	}

	@Override
	public void registerFeatureCapacityChangeEventListener(final AutopassEventListener argListener,
			final List<FeatureCapacityEventParameters> argFeatureCapacityEventParameters) throws AutopassJException {
		// A null listener or an empty list returns silently, unlike registerEventListeners, which
		// throws.
		if (argListener == null || argFeatureCapacityEventParameters == null || argFeatureCapacityEventParameters.isEmpty()) {
			return;
		}
		featureCapacityChangeListenerLock.writeLock().lock();
		try {
			for (FeatureCapacityEventParameters parameters : argFeatureCapacityEventParameters) {
				Feature feature = parameters.getFeature();
				Set<FeatureChangePercentListener> percentListenerSet = featureCapacityChangeListenerMap.get(feature);
				if (percentListenerSet == null) {
					percentListenerSet = new LinkedHashSet<FeatureChangePercentListener>();
					featureCapacityChangeListenerMap.put(feature, percentListenerSet);
				}
				// An entry equal to one already present (same listener object, same percent) is
				// not added twice. The same listener with another percent becomes a second entry.
				percentListenerSet.add(new FeatureChangePercentListener(argListener, parameters.getPercentChange()));
			}
		} finally {
			featureCapacityChangeListenerLock.writeLock().unlock();
		}
		// Set even when the start below returns early, so that queueEvent keeps retrying.
		featureEventsRequested = true;
		startAutopassFeatureEventListener();
	}

	/** Caller holds the write lock of the event type listeners. */
	private void addListener(final EventType argEventType, final AutopassEventListener argListener) {
		Set<AutopassEventListener> listenerSet = eventTypeListenerMap.get(argEventType);
		if (listenerSet == null) {
			listenerSet = new LinkedHashSet<AutopassEventListener>();
			eventTypeListenerMap.put(argEventType, listenerSet);
		}
		listenerSet.add(argListener);
	}

	/**
	 * Starts the feature event listener once the group's license handler exists (it does not yet
	 * while the group is being configured; the next registration or queued event tries again).
	 */
	private synchronized void startAutopassFeatureEventListener() {
		// At most one feature event listener exists per manager.
		if (autopassFeatureEventListener != null) {
			return;
		}
		ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(autopassGroup);
		ProductDefinition productDefinition = ProductDefinitionStore.getInstance().getProductDefinition(productContext);
		// Returns without error while the group is unconfigured; featureEventsRequested stays as
		// it is, so a later call retries.
		if (configurationBean == null || configurationBean.getLicenseHandler() == null || productDefinition == null) {
			return;
		}
		// Assigned before it is added to the license event types, so a concurrent stop that
		// follows finds it and removes it again.
		autopassFeatureEventListener = new AutopassFeatureEventListener(this, productDefinition, productContext, autopassGroup);
		eventTypeListenerLock.writeLock().lock();
		try {
			for (EventType eventType : LICENSE_CHANGE_EVENT_TYPES) {
				addListener(eventType, autopassFeatureEventListener);
			}
		} finally {
			eventTypeListenerLock.writeLock().unlock();
		}
		LOG.debug("AutopassEventManager.startAutopassFeatureEventListener", productContext);
	}

	/**
	 * Stops the worker thread of the feature event listener, if one was started, and removes it
	 * from the license event types.
	 */
	public synchronized void stopAutopassFeatureEventListenerTask() {
		if (autopassFeatureEventListener == null) {
			return;
		}
		eventTypeListenerLock.writeLock().lock();
		try {
			// Removed from every type's set, which covers all of LICENSE_CHANGE_EVENT_TYPES.
			for (Set<AutopassEventListener> listenerSet : eventTypeListenerMap.values()) {
				listenerSet.remove(autopassFeatureEventListener);
			}
		} finally {
			eventTypeListenerLock.writeLock().unlock();
		}
		// The task is stopped only after the listener can no longer be handed new license events.
		autopassFeatureEventListener.stopListenerTask();
		autopassFeatureEventListener = null;
		// Cleared so that queued events no longer restart it. A later registration of a feature
		// event type or capacity change sets it again.
		featureEventsRequested = false;
	}

	/**
	 * The listeners of the event type; read it between {@link #eventTypeListenerReadLock()} and
	 * {@link #eventTypeListenerReadUnlock()}.
	 */
	public Set<AutopassEventListener> getListeners(final EventType argEventType) {
		// This is the live set and not a copy; it is null when no listener was ever registered for
		// the type.
		return eventTypeListenerMap.get(argEventType);
	}

	public void eventTypeListenerReadLock() {
		eventTypeListenerLock.readLock().lock();
	}

	public void eventTypeListenerReadUnlock() {
		eventTypeListenerLock.readLock().unlock();
	}

	/**
	 * The capacity change listeners per feature; read it between
	 * {@link #featureCapacityChangeListenerReadLock()} and {@link #featureCapacityChangeListenerReadUnlock()}.
	 */
	Map<Feature, Set<FeatureChangePercentListener>> getFeatureCapacityChangeListenerMap() {
		return featureCapacityChangeListenerMap;
	}

	public void featureCapacityChangeListenerReadLock() {
		featureCapacityChangeListenerLock.readLock().lock();
	}

	public void featureCapacityChangeListenerReadUnlock() {
		featureCapacityChangeListenerLock.readLock().unlock();
	}

	/**
	 * The addresses of this host that identify it to the listeners: those of the network interfaces
	 * that are up, without loopback and link-local addresses. Computed once.
	 */
	public List<InetAddress> getFilteredHostInetAddresses() {
		List<InetAddress> result = filteredHostInetAddresses;
		if (result == null) {
			result = new ArrayList<InetAddress>();
			try {
				// May be null when the host has no network interfaces, which yields an empty list.
				Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
				for (NetworkInterface networkInterface : (networkInterfaces == null) ? new ArrayList<NetworkInterface>()
						: Collections.list(networkInterfaces)) {
					// Interfaces that are down or loopback are skipped whole. Addresses of the
					// remaining interfaces are still filtered one by one.
					if (!networkInterface.isUp() || networkInterface.isLoopback()) {
						continue;
					}
					for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
						if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
							result.add(inetAddress);
						}
					}
				}
			} catch (SocketException e) {
				// Addresses collected before the failure become the cached result and are not
				// looked up again.
				LOG.debug("AutopassEventManager.getFilteredHostInetAddresses", e.getMessage());
			}
			result = Collections.unmodifiableList(result);
			filteredHostInetAddresses = result;
		}
		return result;
	}
}
