/*
 * Runs RuleEngine.getFinalLicenses on product definitions that differ only in the feature rule and
 * capacity rule of one rule line. Each definition is applied to explicit licences of features 1
 * and 2. The helper builds each definition through the same text builder and loader used by
 * EnforcerTest. find then picks a licence from the result by feature ID. Every test builds new
 * definitions and licence lists, so no state is shared.
 */
package com.hp.autopassj.core.enforce.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.builder.TextProductDefinitionBuilder;
import com.hp.autopassj.core.pdf.loader.TextProductDefinitionLoader;
import com.hp.autopassj.exception.core.RuleEngineException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Feature and capacity rules of a product definition applied to explicit licences of capacity 5
 * ([1:1.0]) and 7 ([2:1.0]).
 */
class RuleEngineTest {

    /**
     * The last line carries the feature rule and the capacity rule separated by ~. The other lines
     * fix features 1 and 2 as explicit and feature 10 as implicit.
     */
    private static ProductDefinition productDefinition(String featureRule, String capacityRule) throws Exception {
        List<Object> lines = new ArrayList<Object>(Arrays.asList(
                "FT:1:1.0,One~true~true~false~true~0;",
                "FT:2:1.0,Two~true~true~false~true~0;",
                "FT:10:1.0,Ten~false~true~false~true~0;",
                "RT:0:Count,1;",
                "RT:0:1,1~" + featureRule + "~" + capacityRule + ";"));
        HashMap<String, String> map = new TextProductDefinitionBuilder().parseProductDefinition(lines);
        TextProductDefinitionLoader loader = new TextProductDefinitionLoader(map);
        ProductDefinition pd = new ProductDefinition();
        pd.setFeatures(loader.getFeatures());
        pd.setRules(loader.getRules());
        return pd;
    }

    private static ArrayList<License> explicitLicenses() {
        ArrayList<License> licenses = new ArrayList<License>();
        licenses.add(license(1, 5));
        licenses.add(license(2, 7));
        return licenses;
    }

    /**
     * Capacity and actual capacity get the same value, so the rules see the same number whichever
     * of the two they read.
     */
    private static License license(int featureID, long capacity) {
        License license = new License();
        license.setFeatureID(featureID);
        license.setFeatureVersion("1.0");
        license.setCapacity(capacity);
        license.setActualCapacity(capacity);
        license.setExtExpiryDate(900703L);
        return license;
    }

    /**
     * Returns the first licence with the given ID, or null when there is none; the tests use null
     * to check that a licence was removed.
     */
    private static License find(List<License> licenses, int featureID) {
        for (License license : licenses) {
            if (license.getFeatureID() == featureID) {
                return license;
            }
        }
        return null;
    }

    @Test
    void capacityRuleSetsTheImplicitCapacity() throws Exception {
        List<License> sum = new RuleEngine().getFinalLicenses(
                productDefinition("[10:1.0] = [1:1.0] + [2:1.0]", "[10:1.0] = [1:1.0] + [2:1.0]"), explicitLicenses());
        // The result keeps both explicit licences and adds one for feature 10, with capacity 5 + 7
        // = 12.
        assertEquals(3, sum.size());
        assertEquals(12, find(sum, 10).getCapacityLong());

        // Here the capacity rule uses |, and with operands 5 and 7 the result 7 shows that it
        // takes the larger.
        List<License> larger = new RuleEngine().getFinalLicenses(
                productDefinition("[10:1.0] = [1:1.0] . [2:1.0]", "[10:1.0] = [1:1.0] | [2:1.0]"), explicitLicenses());
        assertEquals(7, find(larger, 10).getCapacityLong());

        // A value in braces is a constant, so the capacity is 100 whatever the operands hold.
        List<License> constant = new RuleEngine().getFinalLicenses(
                productDefinition("[10:1.0] = [1:1.0]", "[10:1.0] = {100}"), explicitLicenses());
        assertEquals(100, find(constant, 10).getCapacityLong());
    }

    @Test
    void consumingRuleRemovesItsOperandsAndUnmetRuleCreatesNothing() throws Exception {
        // With <= the rule consumes its operand: licence 1 is gone from the result while licence
        // 10 is present.
        List<License> consumed = new RuleEngine().getFinalLicenses(
                productDefinition("[10:1.0] <= [1:1.0]", "NC"), explicitLicenses());
        assertNull(find(consumed, 1));
        assertTrue(find(consumed, 10) != null);

        ArrayList<License> onlyOne = new ArrayList<License>();
        onlyOne.add(license(1, 5));
        // Only licence 1 exists, so the rule that needs both 1 and 2 is not met. The result is the
        // input licence alone, with no licence for feature 10.
        List<License> unmet = new RuleEngine().getFinalLicenses(
                productDefinition("[10:1.0] = [1:1.0] + [2:1.0]", "NC"), onlyOne);
        assertEquals(1, unmet.size());
        assertFalse(find(unmet, 1) == null);
    }

    @Test
    void zeroOperandOfAProductIsAnInvalidCapacityRule() throws Exception {
        // A product with the constant 0 is rejected with RuleEngineException rather than producing
        // capacity 0.
        RuleEngineException e = assertThrows(RuleEngineException.class, () -> new RuleEngine().getFinalLicenses(
                productDefinition("[10:1.0] = [1:1.0]", "[10:1.0] = [1:1.0] * {0}"), explicitLicenses()));
        assertEquals(1002, e.getAutopassJErrorDetails().getErrorCode());
        // The custom message begins by naming the failing rule, the only rule in this definition.
        assertTrue(e.getAutopassJErrorDetails().getCustomMessage().startsWith("Rule No: 1"));
    }
}
