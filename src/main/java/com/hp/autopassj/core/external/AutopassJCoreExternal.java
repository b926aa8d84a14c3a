package com.hp.autopassj.core.external;

/**
 * Type of the external connector core client that ConfigurationManager can hold (class named by
 * DefaultValues.getDefaultConnectorCoreClient()). Nothing in the library calls it, so it declares no
 * operation.
 */
public interface AutopassJCoreExternal {
}
