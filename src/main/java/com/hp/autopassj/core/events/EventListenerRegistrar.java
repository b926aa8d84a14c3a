package com.hp.autopassj.core.events;

import com.hp.autopassj.exception.AutopassJException;

import java.util.List;

/**
 * Registration of event listeners with the event manager of a product, as handed out by
 * {@code AutopassJ.getEventListenerRegistrar()}.
 */
public interface EventListenerRegistrar {

	/**
	 * Registers the listener for each of the given event types.
	 *
	 * @throws AutopassJException when the listener is null or an event type cannot be registered
	 *             this way (FEATURE_CAPACITY_CHANGED is registered per feature through
	 *             {@link #registerFeatureCapacityChangeEventListener})
	 */
	public void registerEventListeners(AutopassEventListener argListener, List<EventType> argEventTypeList) throws AutopassJException;

	/**
	 * Registers the listener for capacity changes of the given features, each with its percent
	 * change threshold.
	 */
	public void registerFeatureCapacityChangeEventListener(AutopassEventListener argListener,
			List<FeatureCapacityEventParameters> argFeatureCapacityEventParameters) throws AutopassJException;
}
