/*
 * Builds a list of usage-metric records that describe feature capacity changes. The public getter
 * delegates to getEventDetails, which asks getFeatureCapacityChangesEventDetails for five fixed
 * FeatureCapacityChangedEvent objects. It copies each event's fields into an SMUsageMetrics entry
 * and wraps the entries in an SMUsageMetricsList. Both fields are instance state that outlives a
 * call, so repeated calls on one builder see what earlier calls left behind.
 */
package com.hp.autopassj.core.usage.metrics;

import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.events.AutopassEvent;
import com.hp.autopassj.core.events.AutopassEventListener;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.events.FeatureCapacityChangedEvent;
import com.hp.autopassj.core.license.Lock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeatureCapacityEventBuilder {

	/**
	 * Reassigned on every loop pass, so after a call it refers to the last record added to the
	 * result.
	 */
	SMUsageMetrics event = null;
	/**
	 * Never cleared, so each call appends five more events: a second call on the same builder
	 * returns ten records, and a third returns fifteen.
	 */
	List<FeatureCapacityChangedEvent> featureCapacityChangesObj = new ArrayList<>();

	public SMUsageMetricsList getFeatureCapacityUsageDetails() {
		return getEventDetails();
	}

	/**
	 * Makes a fresh output list on every call but reads the accumulated event list, so the output
	 * grows with the number of calls.
	 */
	private SMUsageMetricsList getEventDetails() {
		SMUsageMetricsList usageMetricsList = new SMUsageMetricsList();
		final List<SMUsageMetrics> eventList = new ArrayList<SMUsageMetrics>();
		final List<FeatureCapacityChangedEvent> featureCapacityChangedUsageData = getFeatureCapacityChangesEventDetails();
		for (final FeatureCapacityChangedEvent eventData : featureCapacityChangedUsageData) {

			this.event = new SMUsageMetrics();
			this.event.setActualCapacity(eventData.getActualCapacity());
			this.event.setAutopassGroup((eventData.getAutopassGroup()));
			this.event.setCurrentCapacity(eventData.getCurrentCapacity());
			this.event.setEventID(eventData.getEventID());
			this.event.setEventTimeMillis(eventData.getEventTimeMillis());
			// Enum values are stored by their name() string, and a null event type or feature type
			// would throw NullPointerException here.
			this.event.setEventType(eventData.getEventType().name());
			this.event.setFeatureId(eventData.getFeatureId());
			this.event.setFeatureType(eventData.getFeatureType().name());
			this.event.setFeatureVersion(eventData.getFeatureVersion());
			this.event.setProductCode(eventData.getProductCode());
			this.event.setProductDescription(eventData.getProductDescription());
			this.event.setProductVersion(eventData.getProductVersion());
			eventList.add(this.event);
		}
		usageMetricsList.setUsage(eventList);
		return usageMetricsList;

	}

	private List<FeatureCapacityChangedEvent> getFeatureCapacityChangesEventDetails() {
		// Each Feature repeats the number and the "X" string passed to its matching event below,
		// so the event and its feature agree.
		final Feature feaOne = new Feature(7210, "X");
		final Feature feaTwo = new Feature(7212, "X");
		final Feature feaThree = new Feature(7213, "X");
		final Feature feaFour = new Feature(7214, "X");
		final Feature feaFive = new Feature(7215, "X");

		// One empty listener set is shared by all five events.
		final Set<AutopassEventListener> set = new HashSet<AutopassEventListener>();
		// The two long values vary per event, for example 200 and 50 here, and they become the
		// actual and current capacities read back in getEventDetails.
		final FeatureCapacityChangedEvent featureEventOne = new FeatureCapacityChangedEvent(
				EventType.FEATURE_CAPACITY_CHANGED, "group", "LR", "1", "Load Runner", 7210, "X",
				AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, feaOne, 200L, 50L, new Lock(), set);

		final FeatureCapacityChangedEvent featureEventTwo = new FeatureCapacityChangedEvent(
				EventType.FEATURE_CAPACITY_CHANGED, "group", "LR", "1", "Load Runner", 7212, "X",
				AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, feaTwo, 100L, 10L, new Lock(), set);
		final FeatureCapacityChangedEvent featureEventThree = new FeatureCapacityChangedEvent(
				EventType.FEATURE_CAPACITY_CHANGED, "group", "LR", "1", "Load Runner", 7213, "X",
				AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, feaThree, 100L, 20L, new Lock(), set);
		final FeatureCapacityChangedEvent featureEventFour = new FeatureCapacityChangedEvent(
				EventType.FEATURE_CAPACITY_CHANGED, "group", "LR", "1", "Load Runner", 7214, "X",
				AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, feaFour, 500L, 50L, new Lock(), set);
		final FeatureCapacityChangedEvent featureEventFive = new FeatureCapacityChangedEvent(
				EventType.FEATURE_CAPACITY_CHANGED, "group", "LR", "1", "Load Runner", 7215, "X",
				AutopassEvent.FEATURE_TYPE.EXPLICIT_FEATURE, feaFive, 300L, 50L, new Lock(), set);

		// The order in which events are added is the order of the records in the returned list.
		this.featureCapacityChangesObj.add(featureEventOne);
		this.featureCapacityChangesObj.add(featureEventTwo);
		this.featureCapacityChangesObj.add(featureEventThree);
		this.featureCapacityChangesObj.add(featureEventFour);
		this.featureCapacityChangesObj.add(featureEventFive);
		// Returns the field itself rather than a copy, so the caller iterates the shared, growing
		// list.
		return this.featureCapacityChangesObj;
	}

}
