/*
 * Groups a server and a client LockCode; the references are final, but their fields and the lock
 * counts stay writable.
 */
package com.norberen.rms;

/**
 * LockCodeInfo object.
 * @see ceswrapper.GetLockCode
 * @see ceswrapper.GetNewLockCode
 */
public final class LockCodeInfo {

    public int structSize;
    public int numServerLocks;
    public final LockCode serverLockCode = new LockCode();
    public int numClientLocks;
    public final LockCode clientLockCode = new LockCode();
    public int numSubnets;
}
