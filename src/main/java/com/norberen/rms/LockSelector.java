package com.norberen.rms;

/**
 * Lock selectors for either the client or the server: required, float and
 * minimum.
 */
public final class LockSelector {

    public int requiredLockSel;
    public int floatLockSel;
    public int minimumLockSel;
}
