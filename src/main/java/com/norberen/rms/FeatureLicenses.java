/*
 * Groups licenses under one feature and totals their counts; callers can match groups through
 * BuildFeatureKey, which concatenates feature name and version without a separator. A group built
 * from CommuterInfo is marked commuted and then reports its count and name from that object
 * instead of from added licenses.
 */
package com.norberen.rms;

import java.util.ArrayList;

/**
 * FeatureLicenses structure holds a feature information and a list of licenses in that feature
 */
public class FeatureLicenses {
        
        SNFeatureInfo80x fi;
        CommuterInfo commuterInfo;
        /**
         * Set only by the CommuterInfo constructor.
         */
        boolean isCommuted  = false;
        ArrayList<License> lics;
        String previousSerial;
        /**
         * Running total kept by addLicense.
         */
        int count = 0;
        String _featurename;
        String _version;
        
        public static String BuildFeatureKey(SNFeatureInfo80x fi){
            String fk = fi.feature_name + fi.version;
            return fk;
        }
        
        public static String BuildFeatureKey(License lic){
            String fk = lic.GetFeatureName() + lic.GetFeatureVersion();
            return fk;
        }
        
        /**
         * Report licenses get a fixed version of "0", so SolarNativeRuntime gives key
         * SolarNativeRuntime0.
         */
        public static String BuildFeatureKey(APLicenseReport.APLicense lic){
            String fk = lic.Name + "0";
            return fk;
        }
        
        public static String BuildFeatureKey(CommuterInfo ci){
            String fk = ci.feature_name + ci.version;
            return fk;
        }
        
        public FeatureLicenses(SNFeatureInfo80x newFi){
            this._featurename = newFi.feature_name;
            this._version = newFi.version;
            lics = new ArrayList<>();
        }
        
        public FeatureLicenses(CommuterInfo newCi) {
            this.commuterInfo = newCi;
            this._featurename = newCi.feature_name;
            this._version = newCi.version;
            lics = new ArrayList<>();
            this.isCommuted = true;
        }
        
        public FeatureLicenses(License lic) {
            this._featurename = lic.GetFeatureName();
            this._version = lic.GetFeatureVersion();
            lics = new ArrayList<>();
        }
   
        /**
         * Counts add up, e.g. 5 then 3 gives 8; once either side is 2097150 the total stays
         * 2097150.
         */
        public void addLicense(License li){
            int newCount = li.GetLicenseCount();
            lics.add(li);
            // 2097150 is a sentinel count that absorbs any other count
            if (count == 2097150 || 
                newCount == 2097150){
               count = 2097150; 
            } 
            else {
                count += newCount;
            }
            
        }
        
        /**
         * For a commuted group, licenses added via addLicense don't change the result.
         */
        public int GetLicenseCount(){
            
            if (this.isCommuted) return commuterInfo.num_of_licenses;
            return this.count;
        }
        
        public String GetFeatureName(){
            if (this.isCommuted) return commuterInfo.feature_name;
            return _featurename;
        }
        
        /**
         * Read from _version even when commuted; the CommuterInfo constructor copies it at
         * creation.
         */
        public String GetFeatureVersion(){
            return _version;
        }
        
}
