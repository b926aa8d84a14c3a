/*
 * Holds the licensing module's numeric error codes as static int constants, so callers compare and
 * report plain int values.
 */
package com.hp.autopassj.common.lms.exception;

/**
 * <b>Usage:</b><br/>
 *
 * <pre>
 * ################################ LmsExceptionConstants.java
 * This class defines the LMS error codes.
 * ################################
 * </pre>
 */

public final class LmsExceptionConstants {
    // common error codes
    public static final int DEFAULT_ERROR = -105635;
    public static final int DUMMY_ERROR = -591107;

    // invalid data values
    public static final int LMS_INVALID_LAST_SERVER_TIME_STAMP = 14001;
    /**
     * The invalid-data codes run from 14001 to 14009, and each value is used once.
     */
    public static final int LMS_FEATURE_UNAVAILABLE = 14002;
    public static final int LMS_PRODUCT_UNAVAILABLE = 14003;
    public static final int LMS_FEATURE_VERSION_NULL = 14004;
    public static final int LMS_PRODUCT_ID_NULL = 14005;
    public static final int LMS_FEATURE_ID_NULL = 14006;
    public static final int LMS_NO_LICENSE_FOUND_AFTER_SERVER_TIMESTAMP = 14007;
    public static final int LMS_NO_PRODUCT_DEFINITION_FOUND = 14008;
    public static final int LMS_PRODUCT_UNIQUE_ID_NULL = 14009;

    // licensing error codes
    public static final int LMS_CRYPTO_DECRYPT_ERROR = 15003;
    /**
     * Declaration order here differs from numeric order, because 15003 is declared before 15001.
     * Each licensing code from 15001 to 15010 is still used exactly once.
     */
    public static final int LMS_INVALID_LICENSE = 15001;
    public static final int LMS_DATABASE_IS_UNAVAILABLE = 15002;
    public static final int LMS_INVALID_FILE_TYPE = 15004;
    public static final int LMS_INVALID_LICENSE_USAGE = 15005;
    public static final int LMS_FIPS_MODE = 15006;
    public static final int LMS_NO_LICENSE_FOUND = 15007;
    public static final int LMS_LICENSE_LIST_NOT_DEFINED = 15008;
    public static final int AUTHORIZATION_FAILED = 15009;
    public static final int LICENSE_NOT_MATCH = 15010;

}
