package com.hp.autopassj.common;

import java.io.File;

/**
 * Constants shared by the library: the file separator, the synchronisation flags of licences held in
 * memory against their data source, the preference roots of the tracking and clock tampering stores,
 * and the delimiter of a re-issued licence.
 */
public final class Constants {

    /**
     * The class only holds constants, so the constructor is private. The re-issue delimiter
     * escapes '|' because String.split takes a regular expression: "12|ABC" splits into "12" and
     * "ABC", where an unescaped "|" would split between every character.
     */
    private Constants() {
    }

    /** Separator between a directory and a file name. */
    public static final String FILE_SEPERATOR = File.separator;

    /** Sync flag of a licence that is in memory and in the data source alike. */
    public static final String LICENSE_DEFAULT = "DEFAULT";

    /** Sync flag of a licence added in memory and not yet written to the data source. */
    public static final String LICENSE_ADDED = "ADDED";

    /** Sync flag of a licence removed in memory and not yet removed from the data source. */
    public static final String LICENSE_REMOVED = "REMOVED";

    /**
     * Regular expression splitting a re-issued entry of the licence server,
     * "&lt;checkout id&gt;|&lt;raw license&gt;", into its two parts.
     */
    public static final String RE_ISSUE_DELIMITER_SPLIT = "\\|";

    /** Package whose preference node roots the primary tracking store. */
    public static final Class<?> primaryStorePath = Constants.class;

    /** Package whose preference node roots the secondary tracking store. */
    public static final Class<?> secondaryStorePath = Constants.class;

    /** Package whose system preference node holds the last access time of the clock tampering check. */
    public static final Class<?> clockTamperingStorePath = Constants.class;
}
