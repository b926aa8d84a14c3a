/*
 * Declares the read-only contract through which product definition data is pulled out of a loaded
 * definition: identity and versions, supported platforms and locales, node and server lock types,
 * commuter and overage settings, IO settings, IP filters, features, rules and product locks. Each
 * accessor is independent and takes no arguments apart from getProductLock. Every accessor except
 * getQuestionIds declares ProductDefinitionConstructException, so callers must handle a failure on
 * any single read, not only at load time.
 */
package com.hp.autopassj.core.pdf.loader;

import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.ProductLock;
import com.hp.autopassj.core.pdf.helper.Rule;
import com.hp.autopassj.exception.pdf.ProductDefinitionConstructException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public interface ProductDefinitionLoader {

    /**
     * Version of the definition itself as a float, kept separate from the product's own version
     * reported by getProductVersion.
     */
    float getPdfCurrentVersion() throws ProductDefinitionConstructException;

    int getPdfId() throws ProductDefinitionConstructException;

    boolean isPdfBundled() throws ProductDefinitionConstructException;

    boolean isProductTypeOEM() throws ProductDefinitionConstructException;

    String getProductCode() throws ProductDefinitionConstructException;

    String getProductDescription() throws ProductDefinitionConstructException;

    /**
     * Deprecated float form of the product version; getProductVersion gives the same kind of value
     * as a String, which float cannot hold for versions with more than one dot.
     */
    @Deprecated
    float getProductCurrentVersion() throws ProductDefinitionConstructException;

    String getProductVersion() throws ProductDefinitionConstructException;

    List<String> getPlatformsSupported() throws ProductDefinitionConstructException;

    String getBlSign() throws ProductDefinitionConstructException;

    String getDefaultCountryCode() throws ProductDefinitionConstructException;

    /**
     * Locales come back as java.util.Locale objects, while the defaults are given separately as
     * plain codes by getDefaultCountryCode and getDefaultLanguageCode.
     */
    List<Locale> getLocalesSupported() throws ProductDefinitionConstructException;

    List<String> getNodeType() throws ProductDefinitionConstructException;

    /**
     * Paired with getNodeType, in the same way that getServerLockTypeValidation is paired with
     * getServerLockType.
     */
    List<String> getNodeTypeValidation() throws ProductDefinitionConstructException;

    int getPdCommuterDays() throws ProductDefinitionConstructException;

    boolean isClusteringAllowed() throws ProductDefinitionConstructException;

    String getDefaultLanguageCode() throws ProductDefinitionConstructException;

    boolean isEntitlementRequiredIndicator() throws ProductDefinitionConstructException;

    String getSoftwareCreator() throws ProductDefinitionConstructException;

    String getSoftwareLicensor() throws ProductDefinitionConstructException;

    int getSoftwareId() throws ProductDefinitionConstructException;

    String getTagCreator() throws ProductDefinitionConstructException;

    String getProductFamily() throws ProductDefinitionConstructException;

    String getProductFamilyVersion() throws ProductDefinitionConstructException;

    boolean isIOAllowed() throws ProductDefinitionConstructException;

    boolean isSubscriptionEnabled() throws ProductDefinitionConstructException;

    int getIODuration() throws ProductDefinitionConstructException;

    boolean isIOFirstUse() throws ProductDefinitionConstructException;

    List<String> getIOPasswords() throws ProductDefinitionConstructException;

    List<String> getIOFeatures() throws ProductDefinitionConstructException;

    String getIOImplicitFeature() throws ProductDefinitionConstructException;

    List<String> getIOObsoleteFeatures() throws ProductDefinitionConstructException;

    List<String> getIONotIOFeatures() throws ProductDefinitionConstructException;

    List<String> getIPv4Filters() throws ProductDefinitionConstructException;

    List<String> getIPv6Filters() throws ProductDefinitionConstructException;

    List<Feature> getFeatures() throws ProductDefinitionConstructException;

    /**
     * The declared return type is the concrete HashMap, so every implementation must build that
     * class; each Integer key maps to its own list of Rule objects.
     */
    HashMap<Integer, List<Rule>> getRules() throws ProductDefinitionConstructException;

    /**
     * The only accessor that takes input: the returned ProductLock is built for the lock types
     * named by the caller.
     */
    ProductLock getProductLock(List<String> lockTypes) throws ProductDefinitionConstructException;

    List<String> getServerLockType() throws ProductDefinitionConstructException;

    List<String> getServerLockTypeValidation() throws ProductDefinitionConstructException;

    int getOveragePercentage() throws ProductDefinitionConstructException;

    boolean getPostPaidModelAllowed() throws ProductDefinitionConstructException;

    /**
     * The only method here without a checked exception, so an implementation cannot report a
     * construction failure through it and must return a value.
     */
    public List<String> getQuestionIds();
    
    public int getReservationConfiguration() throws ProductDefinitionConstructException;

    boolean isImplicitOperationsAllowed() throws ProductDefinitionConstructException;

    /**
     * Unlike the other accessors it has no get or is prefix, so a caller searching for
     * getReportTemplateId will not find it on this interface.
     */
    public String reportTemplateId() throws ProductDefinitionConstructException;
}
