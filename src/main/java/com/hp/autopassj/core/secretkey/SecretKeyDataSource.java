package com.hp.autopassj.core.secretkey;

import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.SecretKeyReadException;
import com.hp.autopassj.exception.core.SecretKeyWriteException;

import java.util.HashMap;

/**
 * Super class of the stores that hold the secret keys of instant-on licences (the default one is
 * SecretKeyTextDataSource; a product may name its own class, with a public no-argument
 * constructor). Each entry maps a name (product key and field identifier) to its encrypted value
 * and checksum.
 */
public abstract class SecretKeyDataSource {

    /**
     * @return every entry of the store, an empty map when there is none
     * @throws SecretKeyReadException if the store cannot be read
     */
    public abstract HashMap<String, String> readSecretKeys() throws SecretKeyReadException;

    /**
     * Writes the given entries, replacing those of the same name.
     *
     * @param secretKeys the entries to write
     * @throws SecretKeyWriteException if the store cannot be written
     * @throws SecretKeyReadException if the entries kept cannot be read
     */
    public abstract void writeSecretKeys(HashMap<String, String> secretKeys) throws SecretKeyWriteException,
            SecretKeyReadException;

    /**
     * @return true when the store changed (or is incomplete) since it was last read
     */
    public abstract boolean isSecretKeyModified();

    /**
     * Deletes every entry of the store.
     *
     * @throws AutopassJException if the store cannot be deleted
     */
    public abstract void deleteSecretKeys() throws AutopassJException;
}
