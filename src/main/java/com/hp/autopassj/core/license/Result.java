package com.hp.autopassj.core.license;

import java.util.ArrayList;

/**
 * Carries the outcome of one fileAccess call of the file-backed licence stores (LicenseTextDataSource,
 * LicenseGlobalStore, CommuterTextDataSource). licFromDS is set only by the read operation.
 * (Moved out of LicenseTextDataSource, where it was a nested class, so that all three share it.)
 */
public class Result {

    /**
     * A fileAccess call that never sets this reports failure.
     */
    boolean success = false;
    /**
     * The fields are package-private, so classes in this package may set them without the setters.
     * This stays null unless a read sets it, so callers must check for null.
     */
    ArrayList<String> licFromDS = null;

    public Result() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<String> getLicFromDS() {
        return licFromDS;
    }

    public void setLicFromDS(ArrayList<String> licFromDS) {
        this.licFromDS = licFromDS;
    }
}
