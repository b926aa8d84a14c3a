/*
 * Runs Enforcer.getProductFeature for an implicit feature. The product definition is built in
 * memory from text lines, and two explicit licences sit in a floating store of a test group. The
 * definition and the group go into static stores that other code shares, ProductDefinitionStore
 * and ConfigurationManager.getGroupInformation. tearDown therefore removes both after each test,
 * so later tests do not see them.
 */
package com.hp.autopassj.core.enforce;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.Lock;
import com.hp.autopassj.core.license.ProductFeature;
import com.hp.autopassj.core.license.server.FloatingLicenseStore;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;
import com.hp.autopassj.core.pdf.builder.TextProductDefinitionBuilder;
import com.hp.autopassj.core.pdf.loader.TextProductDefinitionLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The status of an implicit feature that the rules open from the explicit licences of features 1 and 2.
 */
class EnforcerTest {

    /**
     * These are the keys under which the test registers its group and its definition in the static
     * stores.
     */
    private static final String GROUP = "ENFORCER_TEST_GROUP";
    private static final String PD_PATH = "enforcer-test.pd";

    @AfterEach
    void tearDown() {
        ConfigurationManager.getGroupInformation().remove(GROUP);
        ProductDefinitionStore.getInstance().getAllProductContext().remove(PD_PATH);
    }

    /**
     * Builds an explicit licence whose start date, in seconds, lies one hour before now, so it is
     * already in force on the date passed to the enforcer.
     */
    private static License license(int featureID, String key, long capacity) {
        License license = new License();
        license.setFeatureID(featureID);
        license.setFeatureVersion("1.0");
        license.setRawLicense(key);
        license.setCapacity(capacity);
        license.setExtStartDate(new Date().getTime() / 1000L - 3600);
        license.setExtExpiryDate(900703L);
        return license;
    }

    @Test
    void implicitFeatureHoldsTheExplicitLicencesOfItsEnablers() throws Exception {
        // Features 1 and 2 are explicit. Feature 10 differs only in its first flag, which marks it
        // implicit. The one rule opens 10 from 1 and 2 and sums their capacities.
        List<Object> lines = new ArrayList<Object>(Arrays.asList("FT:1:1.0,One~true~true~false~true~0;",
                "FT:2:1.0,Two~true~true~false~true~0;", "FT:10:1.0,Ten~false~true~false~true~0;", "RT:0:Count,1;",
                "RT:0:1,1~[10:1.0] = [1:1.0] + [2:1.0]~[10:1.0] = [1:1.0] + [2:1.0];"));
        // The builder turns the lines into a map, from which the loader reads features and rules.
        HashMap<String, String> map = new TextProductDefinitionBuilder().parseProductDefinition(lines);
        TextProductDefinitionLoader loader = new TextProductDefinitionLoader(map);
        ProductDefinition pd = new ProductDefinition();
        pd.setFeatures(loader.getFeatures());
        pd.setRules(loader.getRules());
        ProductDefinitionStore.getInstance().getAllProductContext().put(PD_PATH, pd);
        ConfigurationManager manager = new ConfigurationManager();
        // The manager is marked unconfigured before createProductDefinitionStore runs, with the
        // store already holding the definition under PD_PATH.
        manager.setAutoPassJConfigured(false);
        manager.createProductDefinitionStore();
        ConfigurationBean bean = new ConfigurationBean();
        bean.setFloatingLicenseStore(new FloatingLicenseStore(GROUP));
        // Both licences, of capacity 5 and 7, go into the group's floating store; the second
        // argument is null here.
        bean.getFloatingLicenseStore().addLicense(Arrays.asList(license(1, "K1", 5), license(2, "K2", 7)), null);
        ConfigurationManager.getGroupInformation().put(GROUP, bean);

        // Feature 10 has no licence of its own, so its status can only come from the rule applied
        // to the licences of 1 and 2. The lock is empty and the date is now.
        ProductFeature feature = new Enforcer(GROUP).getProductFeature(PD_PATH, 10, "1.0", new Lock(), new Date());
        // LicenseHandler.getEnablingLicense reports the features of the valid licences found among the enablers.
        TreeSet<Integer> enabled = new TreeSet<Integer>();
        for (License license : feature.getCurrentValidLicense()) {
            enabled.add(license.getFeatureID());
        }
        // The feature's current licences are those of its enablers, features 1 and 2, not a
        // licence of feature 10.
        assertEquals(new TreeSet<Integer>(Arrays.asList(1, 2)), enabled);
        // The capacity follows the sum rule: 5 + 7 = 12.
        assertEquals(12, feature.getCapacity());
    }
}
