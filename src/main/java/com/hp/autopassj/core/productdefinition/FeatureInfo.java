/*
 * Wraps a Feature ID and version with a description and a type, where the type is picked from
 * FEATURE_TYPE by its position in the enum.
 */
package com.hp.autopassj.core.productdefinition;

import com.hp.autopassj.core.Feature;

public class FeatureInfo extends Feature {

    private String featureDescription;
    private FEATURE_TYPE featureType;

    public static enum FEATURE_TYPE {
        SEAT, FLOATING, CONSUMABLE, VUD, LC, VUH, FLOATING_CONSUMPTION_LICENSE, FLOATING_CHECKIN_CONSUMPTION
    }

    public FeatureInfo(int argFeatureID, String argFeatureVersion, String argfeatureDescription, int argfeaturetype) {
        super(argFeatureID, argFeatureVersion);
        this.featureDescription = argfeatureDescription;
        // The int is an index into values(), so 0 gives SEAT and 1 gives FLOATING; a negative
        // value or one of 8 or more throws ArrayIndexOutOfBoundsException, and reordering the enum
        // constants changes how stored numbers map.
        this.featureType = FEATURE_TYPE.values()[argfeaturetype];
    }

    public String getFeatureDescription() {
        return this.featureDescription;
    }

    public FEATURE_TYPE getFeatureType() {
        return this.featureType;
    }
}
