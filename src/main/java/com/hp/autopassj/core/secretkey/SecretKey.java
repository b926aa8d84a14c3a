package com.hp.autopassj.core.secretkey;

import java.util.Calendar;

/**
 * The secret key of a product's instant-on licence: its installation, first use and last use dates,
 * the number of days used and the time elapsed, as SecretKeyAccessor reads and writes them. A new key
 * is valid and dated today.
 */
public class SecretKey {

    private Calendar dateOfInstallation;

    private Calendar dateOfFirstUse;

    private Calendar dateOfLastUse;

    /**
     * Both counts start at 0 for a new key.
     */
    private int usedDayCount = 0;

    private int timeElapsed = 0;

    /**
     * A key counts as valid until it is marked otherwise through setBIsValidSecretKey.
     */
    private boolean bIsValidSecretKey = true;

    private boolean bIsMigrated = false;

    public SecretKey() {
        // Each date gets its own Calendar, so changing one of them in place leaves the others as
        // they are.
        dateOfInstallation = Calendar.getInstance();
        dateOfFirstUse = Calendar.getInstance();
        dateOfLastUse = Calendar.getInstance();
    }

    /**
     * Returns the Calendar held, not a copy, so changing it in place changes the key itself. The
     * other date getters do the same.
     */
    public Calendar getDateOfInstallation() {
        return dateOfInstallation;
    }

    public void setDateOfInstallation(Calendar dateOfInstallation) {
        this.dateOfInstallation = dateOfInstallation;
    }

    public Calendar getDateOfFirstUse() {
        return dateOfFirstUse;
    }

    public void setDateOfFirstUse(Calendar dateOfFirstUse) {
        this.dateOfFirstUse = dateOfFirstUse;
    }

    public Calendar getDateOfLastUse() {
        return dateOfLastUse;
    }

    public void setDateOfLastUse(Calendar dateOfLastUse) {
        this.dateOfLastUse = dateOfLastUse;
    }

    public int getUsedDayCount() {
        return usedDayCount;
    }

    public void setUsedDayCount(int usedDayCount) {
        this.usedDayCount = usedDayCount;
    }

    public int getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(int timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    /**
     * @return false when a stored field of the key was missing, altered or unreadable
     */
    public boolean isBIsValidSecretKey() {
        return bIsValidSecretKey;
    }

    public void setBIsValidSecretKey(boolean bIsValidSecretKey) {
        this.bIsValidSecretKey = bIsValidSecretKey;
    }

    /**
     * @return true when the key was carried over from an earlier installation, so that it is kept
     *         rather than created again
     */
    public boolean isbIsMigrated() {
        return bIsMigrated;
    }
}
