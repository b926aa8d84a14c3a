package com.norberen.rms;

/**
 * LockCodeInfoEx Object
 * @see LockCodeInfo
 * @see LockCodeEx
 */
//New code extension.
public final class LockCodeInfoEx {

    public int numServerLocks;
    public LockCodeEx serverLockCode = new LockCodeEx();
    public int numClientLocks;
    public LockCodeEx clientLockCode = new LockCodeEx();
    public int numSubnets;
}
