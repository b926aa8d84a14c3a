/*
 * Exercises LicenseUtility's lock matching, its validation of a licence against a product
 * definition, and its reading of a group's licences from the stores registered for that group. The
 * tests share one group name in ConfigurationManager's static group information: the group helper
 * registers a ConfigurationBean with a floating licence store under it, and tearDown removes the
 * entry after each test so no test sees another's stores. Product definitions are built from text
 * lines through TextProductDefinitionBuilder and TextProductDefinitionLoader. Each licence is made
 * fresh, with a start an hour back and the permanent expiry, so only the field a test changes can
 * fail a check.
 */
package com.hp.autopassj.core.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.hp.autopassj.common.cloud.Cloud;
import com.hp.autopassj.common.cloud.CloudFactory;
import com.hp.autopassj.common.util.SysInfo;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.host.Host;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.core.license.server.FloatingLicenseStore;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.builder.TextProductDefinitionBuilder;
import com.hp.autopassj.core.pdf.loader.TextProductDefinitionLoader;
import com.hp.autopassj.core.secretkey.SecretKey;
import com.hp.autopassj.core.secretkey.SecretKeyStore;
import com.hp.autopassj.exception.license.LicenseStoreException;
import com.hp.autopassj.exception.license.LicenseValidationException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Lock matching, the install-time validation of a licence against a product definition locked to
 * the device id, and the licences of a group as its stores hold them.
 */
class LicenseUtilityTest {

    /**
     * Key of the group each test registers; the same name is passed to every FloatingLicenseStore,
     * SecretKeyStore and LicenseUtility call so their lookups find the bean.
     */
    private static final String GROUP = "LICENSE_UTILITY_TEST_GROUP";

    /**
     * Runs after every test, failed ones included, so a group registered by one test never reaches
     * the next.
     */
    @AfterEach
    void tearDown() {
        ConfigurationManager.getGroupInformation().remove(GROUP);
    }

    /** Configures the group with a floating licence store holding the licences. */
    private static ConfigurationBean group(License... licenses) throws Exception {
        // The manager is not kept; it is made only so that it can be marked unconfigured and
        // create the product definition store before the bean is registered.
        ConfigurationManager manager = new ConfigurationManager();
        manager.setAutoPassJConfigured(false);
        manager.createProductDefinitionStore();
        ConfigurationBean bean = new ConfigurationBean();
        // The store carries the same group name as the map key, and the licences are added before
        // the bean is put in the map.
        bean.setFloatingLicenseStore(new FloatingLicenseStore(GROUP));
        bean.getFloatingLicenseStore().addLicense(Arrays.asList(licenses), null);
        ConfigurationManager.getGroupInformation().put(GROUP, bean);
        // The bean is returned so a test can attach more stores, as the instant-on test does with
        // its secret key store.
        return bean;
    }

    /**
     * Default definition: one node type entry after its count line, with no validation lines.
     */
    private static ProductDefinition productDefinition() throws Exception {
        return productDefinition("GS:NodeType:Count,1;", "GS:NodeType:1,4;");
    }

    private static ProductDefinition productDefinition(String... lockLines) throws Exception {
        // The cast to Object[] makes Arrays.asList give a List<Object>, copied into an ArrayList
        // so the feature line can be appended.
        ArrayList<Object> lines = new ArrayList<Object>(Arrays.asList((Object[]) lockLines));
        // Every definition gets feature 1 version 1.0, the feature the license helper sets; a
        // licence for feature 2 is refused with FEATURE_NOT_IN_PRODUCT.
        lines.add("FT:1:1.0,Base~true~true~true~true~5;");
        HashMap<String, String> map = new TextProductDefinitionBuilder().parseProductDefinition(lines);
        TextProductDefinitionLoader loader = new TextProductDefinitionLoader(map);
        // Only node type, node type validation and features are copied into the definition; no
        // rules are set.
        ProductDefinition pd = new ProductDefinition();
        pd.setNodeType(loader.getNodeType());
        pd.setNodeTypeValidation(loader.getNodeTypeValidation());
        pd.setFeatures(loader.getFeatures());
        return pd;
    }

    private static License license(String deviceID) {
        License license = new License();
        license.setFeatureID(1);
        license.setFeatureVersion("1.0");
        license.setDeviceID(deviceID);
        // Dates are seconds since the epoch; an hour back, e.g. 1,000,000 s now gives 996,400 s,
        // so the not-started check passes.
        license.setExtStartDate(new Date().getTime() / 1000L - 3600);
        license.setExtExpiryDate(LicenseUtility.PERMANENT_EXPIRY_DATE);
        return license;
    }

    private static Lock deviceLock(String value) {
        Lock lock = new Lock();
        lock.putValue(Lock.DEVICE_ID, value);
        return lock;
    }

    @Test
    void licenceOpensOnlyTheLockOfItsNode() throws Exception {
        ProductDefinition pd = productDefinition();
        // Device ids match without regard to case: DISK-1 opens a lock holding disk-1.
        assertTrue(LicenseUtility.isLockValid(pd, license("DISK-1"), deviceLock("disk-1")));
        assertFalse(LicenseUtility.isLockValid(pd, license("DISK-1"), deviceLock("DISK-2")));
        Lock defaultKeyLock = new Lock();
        // A value set through setLockValue, not under a lock type key, still opens a licence
        // locked to that device id.
        defaultKeyLock.setLockValue("DISK-1");
        assertTrue(LicenseUtility.isLockValid(pd, license("DISK-1"), defaultKeyLock));
        // "any" on either side is a wildcard; a licence without a device id is not locked.
        assertTrue(LicenseUtility.isLockValid(pd, license("DISK-1"), deviceLock("any")));
        assertTrue(LicenseUtility.isLockValid(pd, license("any"), deviceLock("DISK-2")));
        assertTrue(LicenseUtility.isLockValid(pd, license(""), deviceLock("DISK-2")));
        // An empty lock cannot open a device locked licence.
        assertFalse(LicenseUtility.isLockValid(pd, license("DISK-1"), new Lock()));

        License listed = license(null);
        // With no single device id, the licence's list of device ids is checked, and a match with
        // any one of them opens the lock.
        listed.setDeviceIDs(new ArrayList<String>(Arrays.asList("DISK-1", "DISK-3")));
        assertTrue(LicenseUtility.isLockValid(pd, listed, deviceLock("DISK-3")));
    }

    @Test
    void lockTypesJoinedByOrNeedAMatchOfALockedType() throws Exception {
        // Two node type entries joined by an OR validation line: a match on one locked type is
        // enough.
        ProductDefinition pd = productDefinition("GS:NodeType:Count,2;", "GS:NodeType:1,1;", "GS:NodeType:2,2;",
                "GS:NodeTypeValidation:Count,1;", "GS:NodeTypeValidation:1,OR;");
        Lock lock = new Lock();
        lock.putValue(Lock.IP_ADDRESS, "16.9.9.9");
        lock.putValue(Lock.HOST_ID, "alpha");
        License ipLocked = license(null);
        ipLocked.setIPAddress("16.1.2.3");
        // The host id the licence does not hold opens nothing.
        assertFalse(LicenseUtility.isLockValid(pd, ipLocked, lock));
        // Once the licence holds the host id, in another case than the lock's, that one match
        // opens the lock though the addresses still differ.
        ipLocked.setHostID("ALPHA");
        assertTrue(LicenseUtility.isLockValid(pd, ipLocked, lock));
    }

    @Test
    void locksMatchOnSharedValues() {
        Lock first = new Lock();
        first.putValue(Lock.IP_ADDRESS, "16.1.2.3");
        Lock range = new Lock();
        range.putValue(Lock.IP_ADDRESS, "16.1.*.*");
        Lock other = new Lock();
        other.putValue(Lock.IP_ADDRESS, "16.2.2.3");
        assertTrue(LicenseUtility.doesLocksIPMatch(first, range));
        assertFalse(LicenseUtility.doesLocksIPMatch(first, other));
        // Non-address values are compared without regard to case.
        assertTrue(LicenseUtility.doesLocksNonIPMatch(Lock.HOST_ID, hostLock("Alpha"), hostLock("ALPHA")));
        assertFalse(LicenseUtility.doesLocksNonIPMatch(Lock.HOST_ID, hostLock("Alpha"), hostLock("Beta")));
    }

    @Test
    void sameLicenceIgnoresTheAnnotationOfAKeyButNotTheAttributesOfXml() {
        // A key line followed by a quoted note is the same licence as the bare key, while two XML
        // licences whose capacity differs, 1 against 9, are two licences.
        assertTrue(LicenseUtility.isDuplicateLicense(raw("AAAA BBBB \"first note\""), raw("AAAA BBBB")));
        assertFalse(LicenseUtility.isDuplicateLicense(raw("<HPLicense><capacity uom=\"units\">1</capacity></HPLicense>"),
                raw("<HPLicense><capacity uom=\"units\">9</capacity></HPLicense>")));
    }

    /**
     * Only the raw text is set, which is all the duplicate check is given.
     */
    private static License raw(String key) {
        License license = new License();
        license.setRawLicense(key);
        return license;
    }

    private static Lock hostLock(String host) {
        Lock lock = new Lock();
        lock.putValue(Lock.HOST_ID, host);
        return lock;
    }

    @Test
    void validationRefusesWithTheCodeOfTheFirstFailedCheck() throws Exception {
        ProductDefinition pd = productDefinition();
        Lock lock = deviceLock("DISK-1");
        // With both date checks on, a licence whose feature, dates and device id all fit passes
        // and returns true.
        assertTrue(LicenseUtility.validate(pd, license("DISK-1"), lock, GROUP, true, true));

        // Each case below changes one field of an otherwise valid licence, so the expected code
        // comes from that field's check.
        License otherFeature = license("DISK-1");
        otherFeature.setFeatureID(2);
        assertCode(LicenseUtility.FEATURE_NOT_IN_PRODUCT, pd, otherFeature, lock);

        License future = license("DISK-1");
        // Starts 86400 s, one day, after now.
        future.setExtStartDate(new Date().getTime() / 1000L + 86400);
        assertCode(LicenseUtility.LICENSE_NOT_STARTED, pd, future, lock);

        License expired = license("DISK-1");
        // Expired 60 s before now.
        expired.setExtExpiryDate(new Date().getTime() / 1000L - 60);
        assertCode(LicenseUtility.LICENSE_EXPIRED, pd, expired, lock);
        // Without the date checks an expired licence that opens the lock passes.
        assertTrue(LicenseUtility.validate(pd, expired, lock, GROUP, false, false));

        assertCode(LicenseUtility.LICENSE_LOCK_MISMATCH, pd, license("DISK-9"), lock);
        // The overload taking a Date reports a lock mismatch by returning false instead of
        // throwing.
        assertFalse(LicenseUtility.validate(pd, license("DISK-9"), lock, new Date(), GROUP));
    }

    /**
     * Runs validation with both date checks on and requires a LicenseValidationException carrying
     * exactly the given code.
     */
    private static void assertCode(int code, ProductDefinition pd, License license, Lock lock) {
        LicenseValidationException e = assertThrows(LicenseValidationException.class,
                () -> LicenseUtility.validate(pd, license, lock, GROUP, true, true));
        assertEquals(code, e.getAutopassJErrorDetails().getErrorCode());
    }

    @Test
    void instantOnPeriodRunsFromTheSecretKeyOfItsFeature() throws Exception {
        License instantOn = license(null);
        // getLicenses keys its map by raw licence text, so this text is also the lookup key below.
        instantOn.setRawLicense("INSTANT-ON");
        instantOn.setPasswordType(0);
        // A 30 day instant-on period.
        instantOn.setIODuration(30);
        SecretKey secretKey = new SecretKey();
        // Installed ten days ago, so 30 - 10 = 20 days remain.
        secretKey.getDateOfInstallation().setTimeInMillis(System.currentTimeMillis() - 10 * 86400000L);
        // The anonymous store returns the same secret key for any feature id and version, so the
        // licence's period runs from this installation date.
        group(instantOn).setSecretKeyStore(new SecretKeyStore(null, GROUP) {
            @Override
            public SecretKey getSecretKey(int argFeatureID, String argFeatureVersion) {
                return secretKey;
            }
        });

        License read = LicenseUtility.getLicenses("", null, GROUP).get("INSTANT-ON");
        long now = new Date().getTime() / 1000L;
        // The instant-on start is the installation time converted to seconds.
        assertEquals(secretKey.getDateOfInstallation().getTimeInMillis() / 1000L, read.getIOStartDate());
        assertEquals(20, read.getIODaysRemaining());
        assertFalse(LicenseUtility.isExpired(read, now));
        // Twenty days on, 10 + 20 = 30 days after installation, the period is over.
        assertTrue(LicenseUtility.isExpired(read, now + 20 * 86400L));
    }

    @Test
    void anEmptyLockIsCheckedAgainstThisMachine() throws Exception {
        String address = null;
        for (InetAddress inetAddress : new Host().getFilteredLocalHostInetAddresses()) {
            // Keeps the last address without a colon, so IPv6 addresses are skipped and the last
            // IPv4 address wins.
            address = inetAddress.getHostAddress().contains(":") ? address : inetAddress.getHostAddress();
        }
        // On a machine with no IPv4 or MAC address the test is skipped rather than failed.
        assumeTrue(address != null && SysInfo.getMacAddress() != null);
        License range = lockedTo(Lock.IP_ADDRESS);
        range.setIPAddress(address.substring(0, address.lastIndexOf('.')) + ".*");
        License mac = lockedTo(Lock.MAC_ADDRESS);
        mac.setMACAdd(SysInfo.getMacAddress());
        // No product definition is given; the licence names its own locked type, and the empty
        // lock is checked against this machine's values.
        assertTrue(LicenseUtility.isLockValid(null, range, new Lock()));
        assertTrue(LicenseUtility.isLockValid(null, mac, new Lock()));

        // The cloud is swapped through its private setter for a proxy whose every method returns a
        // one-element list of "this-" plus the method name, e.g. getInstanceId gives
        // this-getInstanceId.
        Method setCloud = CloudFactory.class.getDeclaredMethod("setCloud", Cloud.class);
        setCloud.setAccessible(true);
        Cloud previous = CloudFactory.getCloud();
        setCloud.invoke(null, Proxy.newProxyInstance(Cloud.class.getClassLoader(), new Class<?>[] { Cloud.class },
                (proxy, method, args) -> Arrays.asList("this-" + method.getName())));
        try {
            License device = lockedTo(Lock.DEVICE_ID);
            // Upper case against the proxy's this-getDeviceId: the device id is compared without
            // regard to case.
            device.setDeviceID("THIS-getDeviceId");
            License cloud = lockedTo(Lock.CLOUD_ID);
            cloud.setCloudID("this-getInstanceId");
            assertTrue(LicenseUtility.isLockValid(null, device, new Lock()));
            assertTrue(LicenseUtility.isLockValid(null, cloud, new Lock()));
            // Another instance id fails, so the cloud id is compared with the value the proxy
            // reports.
            cloud.setCloudID("another-instance");
            assertFalse(LicenseUtility.isLockValid(null, cloud, new Lock()));
        } finally {
            // Puts the previous cloud back even when an assertion fails, so other tests see the
            // usual cloud.
            setCloud.invoke(null, previous);
        }
    }

    private static License lockedTo(int lockType) {
        License license = license(null);
        // The licence names its locked type itself, which the empty-lock test relies on instead of
        // a product definition.
        license.setLockedTypeList(Arrays.asList(lockType));
        return license;
    }

    @Test
    void licencesHeldFromAServerCountAndAStoreFailureIsHandedOn() throws Exception {
        // A floating licence is keyed by its encrypted text, and getLicenses returns the very
        // instance the store holds.
        FloatingLicense floating = new FloatingLicense();
        floating.encryptedLicense = "ENCRYPTED";
        group(floating);
        assertSame(floating, LicenseUtility.getLicenses("", null, GROUP).get("ENCRYPTED"));

        // A store whose read fails: the LicenseStoreException reaches the caller of getLicenses
        // instead of an empty result.
        ConfigurationManager.getGroupInformation().get(GROUP).setFloatingLicenseStore(new FloatingLicenseStore(GROUP) {
            @Override
            public List<License> getAllLicenses() throws LicenseStoreException {
                throw new LicenseStoreException(5998, "unreadable");
            }
        });
        assertThrows(LicenseStoreException.class, () -> LicenseUtility.getLicenses("", null, GROUP));
    }
}
