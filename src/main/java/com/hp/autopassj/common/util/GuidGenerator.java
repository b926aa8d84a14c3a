package com.hp.autopassj.common.util;

import java.util.UUID;

/**
 * Generates globally unique identifiers, such as the ids of events.
 */
public final class GuidGenerator {

    private GuidGenerator() {
    }

    /**
     * @return a new random (type 4) UUID in its standard text form
     */
    public static String getGuidFromDefault() {
        // The text is 36 characters: 32 hex digits in groups of 8-4-4-4-12.
        return UUID.randomUUID().toString();
    }
}
