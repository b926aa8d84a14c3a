/*
 * Checks event delivery through AutopassEventManager. Listeners register for event types, and
 * EventAccessor raises custom events that the manager's queue hands to those listeners. A
 * capacity-changed event instead reaches the listeners it carries, not those of its type. The
 * definition and the group's ConfigurationBean sit in static stores looked up by PD_PATH and
 * GROUP, so tearDown removes them. Listeners write into blocking queues, so the test can wait for
 * asynchronous delivery with a timeout.
 */
package com.hp.autopassj.core.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.exception.AutopassJException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The event queue hands each queued event to the listeners that the product's event manager holds
 * for its type, one after the other as queued; a capacity change goes only to the listeners it
 * carries.
 */
class EventQueueManagerTest {

	private static final String GROUP = "EventQueueManagerTest";
	private static final String PD_PATH = "event-queue-manager-test.pd";

	@AfterEach
	void tearDown() {
		ConfigurationManager.getGroupInformation().remove(GROUP);
		ProductDefinitionStore.getInstance().getAllProductContext().remove(PD_PATH);
	}

	@Test
	void deliversEventsToTheListenersOfTheirTypeInQueueOrder() throws Exception {
		// A minimal definition with an empty feature list is enough for the manager. It is put in
		// the store before the manager is built on that path.
		ProductDefinition productDefinition = new ProductDefinition();
		productDefinition.setProductCode("EQMT");
		productDefinition.setProductVersion("1.0");
		productDefinition.setProductDescription("Event queue test");
		productDefinition.setFeatures(new ArrayList<>());
		ProductDefinitionStore.getInstance().getAllProductContext().put(PD_PATH, productDefinition);
		AutopassEventManager manager = new AutopassEventManager(PD_PATH, GROUP);
		ConfigurationBean bean = new ConfigurationBean();
		bean.setConfigurationManager(new ConfigurationManager());
		// The bean links the manager to the path, and the group entry makes both reachable by
		// GROUP.
		bean.setAutopassEventManager(manager, PD_PATH);
		ConfigurationManager.getGroupInformation().put(GROUP, bean);

		BlockingQueue<AutopassEvent> customEvents = new LinkedBlockingQueue<>();
		BlockingQueue<AutopassEvent> usageEvents = new LinkedBlockingQueue<>();
		// The usage listener is kept in a variable so that the same instance can be carried by the
		// capacity event below.
		AutopassEventListener usageListener = usageEvents::add;
		manager.registerEventListeners(customEvents::add, Collections.singletonList(EventType.CUSTOM));
		manager.registerEventListeners(usageListener, Collections.singletonList(EventType.USAGE_EVENT));
		// isListeningTo reports only types with a registered listener; LICENSE_ADDED and
		// FEATURE_CAPACITY_CHANGED have none.
		assertTrue(manager.isListeningTo(EventType.CUSTOM));
		assertFalse(manager.isListeningTo(EventType.LICENSE_ADDED));
		assertFalse(manager.isListeningTo(EventType.FEATURE_CAPACITY_CHANGED));

		EventAccessor accessor = new EventAccessor(GROUP, PD_PATH, manager);
		// Three events are sent in a row, each awaited before the next is sent. Getting each sent
		// instance back in turn shows that order is kept and the same object is delivered.
		for (int count = 1; count <= 3; count++) {
			CustomEvent sent = accessor.notifyCustomEvent(GROUP, "EQMT", "1.0", 7, count, "1.0",
					AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, new Lock(), "event" + count, "test", Collections.emptyMap());
			assertSame(sent, customEvents.poll(10, TimeUnit.SECONDS));
		}
		// A short wait on the usage queue checks that custom events did not reach the listener of
		// another type.
		assertNull(usageEvents.poll(200, TimeUnit.MILLISECONDS));

		Set<AutopassEventListener> carried = new HashSet<>();
		carried.add(usageListener);
		// The capacity event carries the usage listener in its set, although that listener
		// registered only for USAGE_EVENT.
		FeatureCapacityChangedEvent changed = new FeatureCapacityChangedEvent(EventType.FEATURE_CAPACITY_CHANGED, GROUP, "EQMT", "1.0",
				"Event queue test", 7, "1.0", AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, new Feature(7, "1.0"), 10L, 20L, null, carried);
		manager.queueEvent(changed);
		// The event reaches the carried listener with no listener registered for its type, and the
		// custom listener gets nothing.
		assertSame(changed, usageEvents.poll(10, TimeUnit.SECONDS));
		assertNull(customEvents.poll(200, TimeUnit.MILLISECONDS));

		// Registering a listener for FEATURE_CAPACITY_CHANGED is refused, since such events reach
		// only the listeners they carry.
		assertThrows(AutopassJException.class,
				() -> manager.registerEventListeners(customEvents::add, Collections.singletonList(EventType.FEATURE_CAPACITY_CHANGED)));
	}
}
