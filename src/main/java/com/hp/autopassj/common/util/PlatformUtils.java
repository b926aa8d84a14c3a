package com.hp.autopassj.common.util;

/**
 * Facts about the platform the library runs on, read from the system properties and the environment.
 */
public final class PlatformUtils {

    private PlatformUtils() {
    }

    /**
     * @return the operating system name, e.g. "Linux" or "Windows 10"
     */
    public static String getPlatformName() {
        return System.getProperty("os.name");
    }

    /**
     * @return true when the operating system is a Windows one
     */
    public static boolean isWindows() {
        String name = getPlatformName();
        // This is a case-sensitive prefix match; a missing os.name gives false instead of
        // throwing.
        return name != null && name.startsWith("Windows");
    }

    /**
     * @return the operating system version, e.g. "6.1" on Windows 7
     */
    public static String getOSVersion() {
        return System.getProperty("os.version");
    }

    /**
     * @return the home directory of the user running the library
     */
    public static String getUserHome() {
        return System.getProperty("user.home");
    }

    /**
     * @return the name of the user running the library
     */
    public static String getUserName() {
        return System.getProperty("user.name");
    }

    /**
     * @return the Windows domain of the user (environment variable USERDOMAIN), or null when there is none
     */
    public static String getUserDomain() {
        // This reads the environment, not a system property, and gives null when the variable is
        // not set.
        return System.getenv("USERDOMAIN");
    }
}
