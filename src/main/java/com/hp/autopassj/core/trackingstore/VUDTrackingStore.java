package com.hp.autopassj.core.trackingstore;

/**
 * Tracking store that keeps the VUD consumption; the registry implementation is
 * {@link com.hp.autopassj.core.trackingstore.registry.RegistryTrackingStore}.
 */
public interface VUDTrackingStore extends TrackingStore {
}
