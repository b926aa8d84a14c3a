/*
 * Keeps an in-memory cache of commuter licenses that is backed by a CommuterDataSource and by a
 * CommuterSecretKey map recording licenses that were removed. Writes (addLicense, removeLicenses,
 * replace) go to the data source first and change the cache only when the source reports success.
 * Reads rebuild the cache from the source's raw strings whenever the source is dirty or
 * m_dirtyTimeStamp is zero, and then filter the result by feature and tenant. Because a removed
 * license is stored under its signature in the tracking map, a later reload skips it even if the
 * source still holds it. Every feature or tenant read also runs the configuration's clock tamper
 * check, and installing or checking out licenses fires FEATURE_DETECTED events.
 */
package com.hp.autopassj.core.license.commuter;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.events.AutopassEventManager;
import com.hp.autopassj.core.events.EventType;
import com.hp.autopassj.core.license.ClockTamper;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.LicenseUtility;
import com.hp.autopassj.core.license.server.AbstractLicenseStore;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.notify.FloatingLicenseStatusManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.registry.CommuterSecretKey;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.license.InvalidLicenseException;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.services.logger.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommuterLicenseStore extends AbstractLicenseStore {
    
    /**
     * Password type values that mark a parsed license as a commuter license; reloads, removals and
     * both getLicense overloads compare getPasswordType() against this value and the offline one,
     * and skip every other type.
     */
    private static final int m_onlineCommuterliceneType = 201;
    private static final int m_offlineCommuterliceneType = 301;
    private CommuterDataSource commuterDataSource = null;
    /**
     * Data source access time at the last synchronization. Zero means unknown and forces
     * getLicense to reload, which is why each write zeroes it before calling the source and
     * restores it only after success.
     */
    private  long m_dirtyTimeStamp = 0;
    /**
     * Result of the last persist, remove or replace call on the data source; replace returns it to
     * its caller.
     */
    private boolean m_result = false;
    /**
     * Cache of parsed licenses: rebuilt on reload and changed directly by add and remove.
     */
    List<License> m_licenses = new ArrayList<License>();

    private static final Package PACKAGE = CommuterLicenseStore.class.getPackage();
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    private static final Logger LOG = Logger.getLogger(CommuterLicenseStore.class.getName());
    private static final String CLASS = CommuterLicenseStore.class.getName();
    String m_autopassGroup = null;
    /**
     * Maps a license signature to the date text of its removal; a present entry marks that license
     * as already checked in.
     */
    CommuterSecretKey tracking = null;

    /**
     * The group selects the ConfigurationBean that is used for events and clock tamper checks. The
     * cache starts empty and the timestamp at zero, so the first getLicense call reloads from the
     * source.
     */
    public CommuterLicenseStore(CommuterDataSource argCommuterDataSource,CommuterSecretKey argCommuterSecretKey,String argAutopassGroup){
        super(argAutopassGroup);
        this.commuterDataSource = argCommuterDataSource;
        this.tracking = argCommuterSecretKey;
        this.m_autopassGroup = argAutopassGroup;
    }

    public void addLicense(List<License> argLicenseList,DescriptionBean argDescriptionBean, FloatingLicenseStatusManager.LicenseAction argAction) throws LicenseStoreException{
        // Raw strings go to the data source, while licenseList is a copy used only to group
        // licenses by feature for events.
        List<String> m_rawLicenseList = new ArrayList<String>();
        final ConfigurationBean m_configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        ArrayList<License> licenseList = new ArrayList<License>();
        for(License license : argLicenseList){
            m_rawLicenseList.add(license.getRawLicense());
            licenseList.add(license);
        }
        // Zeroed before persisting so that, if persist returns false or throws, the next
        // getLicense reloads from the source instead of trusting the cache.
        m_dirtyTimeStamp = 0L;
        m_result = commuterDataSource.persist(m_rawLicenseList, argDescriptionBean);
        if (m_result) {
            // Appended without a duplicate check; a later reload keeps only one license per equals
            // match.
            m_licenses.addAll(argLicenseList);
            if (argAction != null) {
                FloatingLicenseStatusManager.notifyAddLicense(argLicenseList, argAction);
            }
            m_dirtyTimeStamp = commuterDataSource.getCurrentAccessTime();
            // Only installation and checkout fire FEATURE_DETECTED. For example, three licenses
            // spread over two features give each listening manager one event per feature, each
            // carrying that feature's licenses and the same timestamp.
            if ((argAction == FloatingLicenseStatusManager.LicenseAction.INSTALL_COMMUTER || argAction == FloatingLicenseStatusManager.LicenseAction.CHECKOUT)&& !licenseList.isEmpty()) {
                final Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(licenseList);
                final long currentTimeInMillis = System.currentTimeMillis();
                for (final Map.Entry<Feature, List<License>> keyValuePair : featureLicenseListMap.entrySet()) {
                    final Feature aFeature = keyValuePair.getKey();
                    final List<License> featureAddedLicList = keyValuePair.getValue();
                    List<AutopassEventManager> anAutopassEventManagerList = m_configurationBean.getAutopassEventManager(aFeature.getFeatureID(), aFeature.getFeatureVersion());
                    for (final AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
                        if (anAutopassEventManager.isListeningTo(EventType.FEATURE_DETECTED)) {
                            LicenseUtility.generateLicenseEvent(anAutopassEventManager, EventType.FEATURE_DETECTED, aFeature, featureAddedLicList, currentTimeInMillis, m_autopassGroup);
                        }
                    }
                }
            }
        } else {
            LOG.error("CommuterLicenseStore.addLicense()", MESSAGES.getMessage("info.commuter.unable.add"));
            // On failure the cache is left unchanged and m_dirtyTimeStamp stays zero, so the next
            // read reloads.
            throw new LicenseStoreException(MESSAGES.getMessage("info.commuter.unable.add"));
        }

    }
    public List<License> removeAll(FloatingLicenseStatusManager.LicenseAction argAction) throws LicenseStoreException{
      // The cache is copied first because removeLicenses removes each license from m_licenses
      // while it iterates its argument; passing m_licenses itself would change the list under
      // iteration and throw ConcurrentModificationException.
      List<License> removedCommuterLicense = new ArrayList<License>();
        removedCommuterLicense.addAll(m_licenses);
        removeLicenses(removedCommuterLicense,argAction);
        m_licenses.clear();
        return removedCommuterLicense;
    }
    @Override
    public List<License> removeLicense(com.hp.autopassj.core.pdf.helper.Feature argFeature,FloatingLicenseStatusManager.LicenseAction argAction) throws LicenseStoreException{
        // Goes through getLicense, so the call may reload and the tenant filter still applies:
        // with a tenant set, only that tenant's licenses for the feature are removed.
        List<License> licenses = getLicense(argFeature);
        List<License> removedCommuterLicense = removeLicenses(licenses,argAction);
        return removedCommuterLicense;
    }
    @Override
    public List<License> getAllLicenses() throws LicenseStoreException {
        // A null feature skips the feature filter, but the tenant filter still applies.
        return getLicense(null);
    }
    @Override
    public List<License> getLicense(com.hp.autopassj.core.pdf.helper.Feature argFeature) throws LicenseStoreException{
List<License> licenses = new ArrayList<License>();
        License licenseFromSource = null;
        boolean featureCheck = true;
        boolean isDuplicate = true;
        String toRegistry = null;
        String fromRegsitry = null;
        List<String> m_rawLicenseList = new ArrayList<String>();


        // Reloads when the source changed after the stored time or when no time is known, for
        // example after a failed write or setLastModified(0).
        if(commuterDataSource.isDirty(m_dirtyTimeStamp) || m_dirtyTimeStamp == 0L){
            m_licenses = new ArrayList<License>();
            m_rawLicenseList = commuterDataSource.getLicenses();
            for(String rawLicense : m_rawLicenseList) {
                isDuplicate = false;
                try{
                    // A raw string that fails to parse is logged and skipped, so one bad entry
                    // does not stop the reload.
                    licenseFromSource = new FloatingLicense(rawLicense);
                }catch(Exception argException1)
                {
                    LOG.error("CommuterLicenseStore.getLicense()", argException1.toString());
                    continue;
                }


                // Licenses of other password types are parsed but never cached on reload.
                if((licenseFromSource.getPasswordType() == m_onlineCommuterliceneType)||(licenseFromSource.getPasswordType() == m_offlineCommuterliceneType)){
                        try{
                            toRegistry = SignatureCalculator.signature(rawLicense);
                        } catch (NoSuchAlgorithmException argException) {
                            LOG.error("CommuterLicenseStore.getLicense()", argException.toString());
                        }

                        // A tracking entry means the license was removed earlier, so it is
                        // dropped. Contains uses License.equals, so a raw license that appears
                        // twice is cached once.
                        fromRegsitry  = tracking.get(toRegistry);
                        if(fromRegsitry!=null){
                            LOG.error("CommuterLicenseStore.getLicense()", MESSAGES.getFormattedMessage("error.license.already.checked.in", licenseFromSource.getRawLicense()));
                            isDuplicate = true;
                        }else if(m_licenses.contains(licenseFromSource)){
                            LOG.debug("CommuterLicenseStore.getLicense()", MESSAGES.getFormattedMessage("error.license.duplication", licenseFromSource.getRawLicense()));
                            isDuplicate = true;
                        }else{
                            isDuplicate = false;
                        }
                    if(!isDuplicate){                    
                        m_licenses.add(licenseFromSource);
                    }
                }
                
            }
            //start of feature filter 
            if(argFeature!=null){
                for(License license : m_licenses){
                    featureCheck = argFeature.getFeatureID() == license.getFeatureID() &&  argFeature.getFeatureVersion().equals(license.getFeatureVersion());
                    if(featureCheck){
                        String tenantValue = Utilities.getTenantValue();
                        if(!StringUtils.isNullOrWhitespace(tenantValue)){
                        // The cast relies on the cached license being a FloatingLicense; reload
                        // builds only FloatingLicense objects, but addLicense caches whatever it
                        // is given.
                        String tenantToken = ((FloatingLicense)license).get_Attribute4();
                            if(!StringUtils.isNullOrWhitespace(tenantToken) && tenantToken.equalsIgnoreCase(tenantValue))
                            {
                                licenses.add(license);
                            }
                    }else{
                        licenses.add(license);
                        }
                    }
                }
            }//end of feature filter
            //start of tenant filter 
            else if(!StringUtils.isNullOrWhitespace(Utilities.getTenantValue())){
                for (License license : m_licenses) {
                    String tenantValue = Utilities.getTenantValue();
                    if (!StringUtils.isNullOrWhitespace(tenantValue)) {
                        String tenantToken = ((FloatingLicense) license).get_Attribute4();
                        if (!StringUtils.isNullOrWhitespace(tenantToken) && tenantToken.equalsIgnoreCase(tenantValue)) {
                            licenses.add(license);
                        }
                    }
                }
            }
            else{
                licenses.addAll(m_licenses);
            }
            //end of tenant filter
        }else{
        //start of feature filter
            if(argFeature!=null){
                for(License license : m_licenses){
                    featureCheck = argFeature.getFeatureID() == license.getFeatureID() &&  argFeature.getFeatureVersion().equals(license.getFeatureVersion());
                    if(featureCheck && ((license.getPasswordType() == m_onlineCommuterliceneType) || (license.getPasswordType() == m_offlineCommuterliceneType))){
                        String tenantValue = Utilities.getTenantValue();
                        if(!StringUtils.isNullOrWhitespace(tenantValue)){
                        String tenantToken = ((FloatingLicense)license).get_Attribute4();
                            if (!StringUtils.isNullOrWhitespace(tenantToken) && tenantToken.equalsIgnoreCase(tenantValue)) {
                                toRegistry = LicenseUtility.getLicenseSignature(license);
                                fromRegsitry = tracking.get(toRegistry);
                                if (fromRegsitry != null) {
                                    LOG.error("CommuterLicenseStore.getLicense()", MESSAGES.getFormattedMessage("error.license.already.checked.in", license.getRawLicense()));
                                }
                                licenses.add(license);
                            }
                    }else{
                            toRegistry = LicenseUtility.getLicenseSignature(license);
                            fromRegsitry = tracking.get(toRegistry);
                            if (fromRegsitry != null) {
                                LOG.error("CommuterLicenseStore.getLicense()", MESSAGES.getFormattedMessage("error.license.already.checked.in", license.getRawLicense()));
                            }
                            licenses.add(license);
                        }
                    }
                }
            }//end of feature filter
            //start of tenant filter
            else if(!StringUtils.isNullOrWhitespace(Utilities.getTenantValue())){
                for (License license : m_licenses) {                    
                    if ((license.getPasswordType() == m_onlineCommuterliceneType)||(license.getPasswordType() == m_offlineCommuterliceneType)) {
                        String tenantValue = Utilities.getTenantValue();
                        if (!StringUtils.isNullOrWhitespace(tenantValue)) {
                            String tenantToken = ((FloatingLicense) license).get_Attribute4();
                            if (!StringUtils.isNullOrWhitespace(tenantToken) && tenantToken.equalsIgnoreCase(tenantValue)) {
                                toRegistry = LicenseUtility.getLicenseSignature(license);
                                fromRegsitry = tracking.get(toRegistry);
                                if (fromRegsitry != null) {
                                    LOG.error("CommuterLicenseStore.getLicense()", MESSAGES.getFormattedMessage("error.license.already.checked.in", license.getRawLicense()));
                                }
                                licenses.add(license);
                            }
                        }
                    }
                }
            }
            else{
                // With no feature and no tenant, the whole cache is returned, including any
                // non-commuter licenses added through addLicense.
                licenses.addAll(m_licenses);
            }
            //end of tenant filter
        }
                // Refreshed after every read, so the next call reloads only if the source changes
                // after this point.
                m_dirtyTimeStamp = commuterDataSource.getCurrentAccessTime();
        // If the machine is clock tampered past the grace period, the result list is handed to
        // addClockTamperLicense; otherwise, when tamper tracking is on, the store's last access
        // time is updated.
        final ClockTamper clockTamper = ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering();
        if (clockTamper.checkIfMachineIsClockTampered()) {
            if (clockTamper.checkIfExceedsGracePeriod(true)) {
                clockTamper.addClockTamperLicense(licenses);
            }
        } else if (ClockTamper.isClockTamperingTracked) {
            clockTamper.updateLicenseStoreLastAccessTime();
        }

        return licenses;
    }
    @Override
    public boolean checkIfLicenseExists(com.hp.autopassj.core.pdf.helper.Feature argFeature){
        List<License> licenses = new ArrayList<License>();
        try{
            // A LicenseStoreException is swallowed and the list stays empty, so a store error
            // reads as "no license".
            licenses = getLicense(argFeature);
        } catch(LicenseStoreException e){
            
        }
        return !licenses.isEmpty();
    }
    @Override
    public boolean removeLicense(License argLicense,FloatingLicenseStatusManager.LicenseAction argAction) throws LicenseStoreException {
        List<License> tempLicense = new ArrayList<License>();
        tempLicense.add(argLicense);
        // removeLicenses returns its argument on success and throws on failure, so with one
        // license the result here is non-empty whenever the call returns.
        final List<License> licenses = removeLicenses(tempLicense, argAction);
        if (licenses.isEmpty()) {
            return false;
        }
        tempLicense = null;
        m_licenses.removeAll(licenses);
        unlockLicenses(licenses);
        // Resynchronized with the source after the cache was changed directly.
        m_dirtyTimeStamp = commuterDataSource.getCurrentAccessTime();
        return true;
    }
    
    /**
     * Only the commuter-type raw strings go to the data source, but every license in the argument
     * is unlocked, recorded in tracking, dropped from the cache and, if an action is given,
     * reported.
     */
    public List<License> removeLicenses(List<License> argLicenseList, FloatingLicenseStatusManager.LicenseAction argAction) throws LicenseStoreException {
        List<String> m_rawLicenseList = new ArrayList<String>();

        for(License license : argLicenseList){
            if((license.getPasswordType() == m_onlineCommuterliceneType) || (license.getPasswordType() == m_offlineCommuterliceneType))
            {
                m_rawLicenseList.add(license.getRawLicense());
            }
        }
        // Zeroed before the source call for the same reason as in addLicense: a failure forces a
        // reload.
        m_dirtyTimeStamp = 0L;
        m_result = commuterDataSource.removeLicenseSet(m_rawLicenseList);
        if(m_result){
        String toRegistry = null;
        unlockLicenses(argLicenseList);
        for(License license : argLicenseList) {
            try{
            toRegistry = SignatureCalculator.signature(license.getRawLicense());
            // Recording the signature with the current date makes later reloads skip this raw
            // license, and getLicense(boolean, String) excludes it.
            tracking.put(toRegistry, new Date().toString());
            }catch (NoSuchAlgorithmException argException) {
                        LOG.error("CommuterLicenseStore.getLicense()", argException.toString());
                    }
            m_licenses.remove(license);
            if (argAction != null) {
                FloatingLicenseStatusManager.notifyRemoveLicense(license, argAction);
            }
        }
        m_dirtyTimeStamp = commuterDataSource.getCurrentAccessTime();
        // The argument list itself is returned, so callers get the same licenses they passed in,
        // not only the ones the source actually held.
        return argLicenseList;
        }
        else
        {
            // The cache and tracking map are untouched on failure, and the zero timestamp forces a
            // reload.
            throw new LicenseStoreException(MESSAGES.getMessage("info.Unable.Remove.All.licenses.file"));
        }
    }

    public List<License> getLicense(boolean argIsDescription,String argValue) throws AutopassJException{
List<License> licensesList = new ArrayList<License>();
    FloatingLicense license = null;
    String toRegistry = null, fromRegsitry = null;
    MESSAGES.getMessage("info.getting.license.from.store");
    // Queries the source by description or by value. The results are parsed and filtered but never
    // touch the cache or m_dirtyTimeStamp, and no duplicates are removed.
    List<String> licensesFromStore = commuterDataSource.getLicenses(argIsDescription,argValue);
    for(String rawLicense : licensesFromStore) {
        try{
           license = new FloatingLicense(rawLicense);
           if((license.getPasswordType() == m_onlineCommuterliceneType)||(license.getPasswordType() == m_offlineCommuterliceneType)){
               toRegistry = SignatureCalculator.signature(license.getRawLicense());
               fromRegsitry  = tracking.get(toRegistry);
               // A tracking value of "NA", in any case, counts as not checked in, so such a
               // license is still returned; any other stored value excludes it.
               if(fromRegsitry!=null && !fromRegsitry.equalsIgnoreCase("NA")){
                   LOG.error("CommuterLicenseStore.getLicense()", MESSAGES.getFormattedMessage("error.license.already.checked.in", license.getRawLicense()));                   
               }else{
                String tenantValue = Utilities.getTenantValue();
                if (!StringUtils.isNullOrWhitespace(tenantValue)) {
                    String tenantToken = ((FloatingLicense) license).get_Attribute4();
                    // Same tenant rule as in getLicense(Feature): a set tenant value needs an
                    // equal fourth attribute, ignoring case, and an unset one accepts every
                    // commuter license.
                    if (!StringUtils.isNullOrWhitespace(tenantToken) && tenantToken.equalsIgnoreCase(tenantValue)) {                        
                        licensesList.add(license);
                    }
                } else {
                    licensesList.add(license);
                }
            }
            }
        } catch (NoSuchAlgorithmException argException) {
            LOG.error("CommuterLicenseStore.getLicense()", argException.toString());
        }
        catch(InvalidLicenseException argException1)
        {
            LOG.error("CommuterLicenseStore.getLicense()", argException1.toString());
        }
    }

       // Same clock tamper handling as in getLicense(Feature), applied to this result list.
       final ClockTamper clockTamper = ConfigurationManager.getConfiguration(m_autopassGroup).getClockTampering();
        if (clockTamper.checkIfMachineIsClockTampered()) {
            if (clockTamper.checkIfExceedsGracePeriod(true)) {
                clockTamper.addClockTamperLicense(licensesList);
            }
        } else if (ClockTamper.isClockTamperingTracked) {
            clockTamper.updateLicenseStoreLastAccessTime();
        }
   
    return licensesList;
       
}


/**
 * Not supported by the commuter store.
 * @param argProductDefinition The Product definition object
 * @return always null
 * @throws LicenseStoreException
 */
    @Override
    public List<License> getAllLicenses(ProductDefinition argProductDefinition) throws LicenseStoreException {
      return null;
    }



    @Override
    public boolean checkIfLicenseExists(License argLicense) throws LicenseStoreException {
    // Checks only the cache by equals, under the base class read lock, without reloading, so it
    // answers false before the first read or add has filled the cache.
    boolean isExist = false;
    try {
        s_readLock.lock();
        if (m_licenses.contains(argLicense)) {
            isExist = true;
        }
    } finally {
        s_readLock.unlock();
    }
    return isExist;
    }
    @Override
    public boolean removeLicense(List<License> argLicense,FloatingLicenseStatusManager.LicenseAction argAction) throws LicenseStoreException{
        // Since removeLicenses returns its argument, this is false only for an empty list that the
        // data source accepted.
        List<License> licenses = removeLicenses(argLicense, argAction);
        if (licenses.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean replace(License argOldLicense,License argNewLicense) throws LicenseStoreException{
        // After the source replaces the raw string, zeroing the timestamp makes getAllLicenses
        // reload. m_licenses then holds that filtered result, so with a tenant set the cache keeps
        // only that tenant's licenses. The source's result is returned even though the reload
        // always happens.
        m_result = commuterDataSource.replace(argOldLicense.getRawLicense(), argNewLicense.getRawLicense());
        m_dirtyTimeStamp = 0L;
        m_licenses = getAllLicenses();
        return m_result;
    }

    @Override
    public void setLastModified(int lastModified) {
        // The int value is widened to long; passing 0 forces the next getLicense to reload.
        m_dirtyTimeStamp = lastModified;
    }

    /**
     * Uses the cache without reloading, so nothing fires until a read or add has filled it. Events
     * go only to managers listening for FEATURE_DETECTED whose product context equals the argument
     * ignoring case, so a null productContext matches none.
     */
    public void generateFeatureDetectedEvents(final String productContext) {
        final ConfigurationBean configurationBean = ConfigurationManager.getConfiguration(m_autopassGroup);
        if (!m_licenses.isEmpty()) {
            LOG.debug("generateFeatureDetectedEvents", "Commuter licenses is not empty");
            // Licenses are grouped by feature, so each matching manager gets one event per
            // feature, with all events sharing one timestamp.
            final Map<Feature, List<License>> featureLicenseListMap = LicenseUtility.computeFeatureLicenseListMap(m_licenses);
            final long currentTimeInMillis = System.currentTimeMillis();
            for (final Map.Entry<Feature, List<License>> keyValuePair : featureLicenseListMap.entrySet()) {
                final Feature aFeature = keyValuePair.getKey();
                LOG.debug("generateFeatureDetectedEvents", "Generate feature detected event for " + aFeature.toString());
                    List<License> featureAddedLicList = keyValuePair.getValue();
                    List<AutopassEventManager> anAutopassEventManagerList = configurationBean.getAutopassEventManager(aFeature.getFeatureID(), aFeature.getFeatureVersion());

                    for (final AutopassEventManager anAutopassEventManager : anAutopassEventManagerList) {
                        if (anAutopassEventManager.getProductContext().equalsIgnoreCase(productContext) && anAutopassEventManager.isListeningTo(EventType.FEATURE_DETECTED)) {
                            LOG.debug("generateFeatureDetectedEvents", "Generated feature detected event for " + aFeature.toString());
                            LicenseUtility.generateLicenseEvent(anAutopassEventManager, EventType.FEATURE_DETECTED, aFeature, featureAddedLicList, currentTimeInMillis, m_autopassGroup);
                        }
                    }

            }
        }
    }
}
