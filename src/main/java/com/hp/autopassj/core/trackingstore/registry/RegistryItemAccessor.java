/*
 * Adapts a RegistryTrackingStore to the ItemAccessor interface: get and put pass straight through
 * to its primary-store read and write, and the transaction calls do nothing.
 */
package com.hp.autopassj.core.trackingstore.registry;

import com.hp.autopassj.core.trackingstore.ItemAccessor;
import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;

/**
 * This class has implementation ItemAccessor.
 * As Registry has inherent Tracking Store implementation.
 * This implementation has been done for design consistency.
 */

public class RegistryItemAccessor implements ItemAccessor {
    RegistryTrackingStore registryTrackingStore = null;

    public RegistryItemAccessor(String storagePath, HPCrypto.EncryptionMode encryptionMode)
            throws TrackingStoreAccessException {
        // Any TrackingStoreAccessException raised while building the store propagates out of this
        // constructor.
        registryTrackingStore = new RegistryTrackingStore(storagePath, encryptionMode);
    }

    /**
     * The mode is ignored and nothing is buffered, so each put reaches the store at once.
     */
    @Override
    public void beginTransaction(TrackingStore.MODE mode) {
    }

    @Override
    public void endTransaction() {

    }

    @Override
    public String get(String key) throws TrackingStoreAccessException {
        return registryTrackingStore.readFromPrimaryStore(key);
    }

    @Override
    public void put(String key, String Value) throws TrackingStoreAccessException {
        registryTrackingStore.writerToPrimaryStore(key, Value);
    }

}
