package com.hp.autopassj.core.events;

/**
 * A listener registered for the capacity changes of one feature together with the percent change
 * at which it is to be notified (a negative value asks for decreases only).
 */
class FeatureChangePercentListener {

	private final AutopassEventListener featureCapacityChangeEventListener;
	private final int percentChange;

	FeatureChangePercentListener(AutopassEventListener argListener, int argPercentChange) {
		featureCapacityChangeEventListener = argListener;
		percentChange = argPercentChange;
	}

	public AutopassEventListener getFeatureCapacityChangeEventListener() {
		return featureCapacityChangeEventListener;
	}

	public int getPercentChange() {
		return percentChange;
	}

	/**
	 * A listener registered again for the same feature with the same threshold is the same entry.
	 */
	@Override
	public boolean equals(Object argObject) {
		if (!(argObject instanceof FeatureChangePercentListener)) {
			return false;
		}
		FeatureChangePercentListener other = (FeatureChangePercentListener) argObject;
		// The listener is compared by identity, so two distinct listener objects are separate
		// entries even when their own equals says they are equal.
		return percentChange == other.percentChange && featureCapacityChangeEventListener == other.featureCapacityChangeEventListener;
	}

	@Override
	public int hashCode() {
		// The identity hash keeps hashCode consistent with the identity comparison in equals.
		return 31 * System.identityHashCode(featureCapacityChangeEventListener) + percentChange;
	}
}
