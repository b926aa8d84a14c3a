package com.hp.autopassj.core.usage;

/**
 * A scheduler started with the usage configuration (the SaaS configuration file watcher, loaded by
 * name); the configuration bean of its group holds it.
 */
public interface AutoPassScheduler {
}
