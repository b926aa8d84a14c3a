package com.norberen.rms;

/**
 * Lock selector info, holding the server and client lock selectors.
 */
public final class LockSelectorInfo {

    public int structSize;
    public int numServerLocks;
    public final LockSelector serverLockSel = new LockSelector();
    public int numClientLocks;
    public final LockSelector clientLockSel = new LockSelector();
    public int numSubnet;
}
