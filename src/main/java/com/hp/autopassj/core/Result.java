package com.hp.autopassj.core;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * Result of one feature request (checkout, check-in, renew, licence detail): the feature asked for,
 * whether it was granted, the licence that grants it, the checkout id, or the error that refused it.
 *
 * It also holds the code's hidden-string call. The hidden strings are not decoded here: replace returns
 * its first argument unchanged.
 */
public class Result {

    private FeatureDetails featureDetails = null;

    /**
     * A new Result is not valid and holds no feature, license, checkout id or error until the
     * setters are called.
     */
    private boolean valid = false;

    private License license = null;

    private String checkOutId = null;

    /**
     * The setters do not keep the fields consistent: valid can be true while error details are
     * set.
     */
    private ErrorDetails errorDetails = null;

    /**
     * This returns the text unchanged and never reads index; a null text gives null.
     */
    public static String replace(String text, int index) {
        return text;
    }

    public FeatureDetails getFeatureDetails() {
        return featureDetails;
    }

    public void setFeatureDetails(FeatureDetails argFeatureDetails) {
        this.featureDetails = argFeatureDetails;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean argValid) {
        this.valid = argValid;
    }

    public License getLicense() {
        return license;
    }

    public void setLicense(License argLicense) {
        this.license = argLicense;
    }

    public String getCheckOutId() {
        return checkOutId;
    }

    public void setCheckOutId(String argCheckOutId) {
        this.checkOutId = argCheckOutId;
    }

    public ErrorDetails getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(ErrorDetails argErrorDetails) {
        this.errorDetails = argErrorDetails;
    }
}
