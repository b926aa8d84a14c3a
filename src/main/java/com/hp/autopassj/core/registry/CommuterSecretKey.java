package com.hp.autopassj.core.registry;

import java.util.Map;
import java.util.Set;

/**
 * Store of the check-in records of commuter licences: each key (a licence checksum) maps to the date
 * its licence was checked in. The default implementation is LicenseTracking; a product may name its
 * own in the configuration.
 */
public interface CommuterSecretKey {

    /**
     * Records the check-in date of one licence.
     *
     * @param licenseCheckSum  key of the licence
     * @param checkedInDate    its check-in date
     */
    void put(String licenseCheckSum, String checkedInDate);

    /**
     * Records the check-in dates of several licences.
     *
     * @param checkInInfoMap licence keys and their check-in dates
     */
    void put(Map<String, String> checkInInfoMap);

    /**
     * @param keySet licence keys
     * @return each key with its recorded check-in date, or null when it has none
     */
    Map<String, String> get(Set<String> keySet);

    /**
     * @param key licence key
     * @return the recorded check-in date, or null when the licence has none
     */
    String get(String key);
}
