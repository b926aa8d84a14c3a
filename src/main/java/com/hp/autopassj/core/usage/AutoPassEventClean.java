package com.hp.autopassj.core.usage;

/**
 * Removal of the persisted usage events, part of {@link com.hp.autopassj.core.events.EventAccess}.
 */
public interface AutoPassEventClean {
}
