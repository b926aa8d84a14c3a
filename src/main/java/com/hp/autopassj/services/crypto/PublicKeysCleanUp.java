/*
 * Abstract base whose removeCommonName delegates to PublicKeyCacheManager's static
 * removeCommonName.
 */
package com.hp.autopassj.services.crypto;

public abstract class PublicKeysCleanUp {
    public boolean removeCommonName(String commonName) {
        return PublicKeyCacheManager.removeCommonName(commonName);
    }

}
