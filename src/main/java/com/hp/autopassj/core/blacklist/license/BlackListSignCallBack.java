package com.hp.autopassj.core.blacklist.license;

import com.hp.autopassj.exception.ErrorDetails;

/**
 * Callback that a product passes to be told when its black list file cannot be trusted: its
 * signature does not match the one in the product definition, it was deleted or cannot be read.
 */
public interface BlackListSignCallBack {

    /**
     * @param errorDetails the error found
     */
    void onBlackListSignMismatch(ErrorDetails errorDetails);
}
