/*
 * Public mutable pair of locking criteria and an integer lock code, both defaulting to zero.
 */
package com.norberen.rms;

/**
 * LockCode Object.
 */
public final class LockCode {

    public int lockingCriteria;
    public int lockCode;
}
