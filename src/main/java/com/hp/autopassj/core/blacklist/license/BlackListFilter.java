package com.hp.autopassj.core.blacklist.license;

import com.hp.autopassj.core.license.LicenseListener;

import java.util.List;

/**
 * Licence listener that leaves out the black listed licences of a product.
 */
public interface BlackListFilter extends LicenseListener {

    /**
     * @return the raw text of every black listed licence
     */
    List<String> getAllBlackListedLicenseKeys();

    /**
     * @return true when the black list file was found tampered (signature mismatch, deleted)
     */
    boolean isBlackListTempered();
}
