package com.norberen.rms;

//New code extension.
public final class LockCodeEx {

    public int lockingCriteria;
    public String lockCodeEx;
}
