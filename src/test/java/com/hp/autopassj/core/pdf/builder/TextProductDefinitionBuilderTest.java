/*
 * Checks that TextProductDefinitionBuilder turns "key,value;" lines into a map and that
 * TextProductDefinitionLoader reads node type, features and rules back from that map. Comment
 * lines and lines without a semicolon are dropped, and the semicolon is not kept in the value. A
 * repeated key and a line with two commas are refused with their own codes.
 */
package com.hp.autopassj.core.pdf.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.core.pdf.helper.Feature;
import com.hp.autopassj.core.pdf.helper.Rule;
import com.hp.autopassj.core.pdf.loader.TextProductDefinitionLoader;
import com.hp.autopassj.exception.pdf.ProductDefinitionParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Parsing of decrypted product definition lines ("key,value;") and loading features, rules and the
 * node type from them.
 */
class TextProductDefinitionBuilderTest {

    /**
     * Eight lines: a comment, six "key,value;" lines and one without a semicolon, so six entries
     * are expected.
     */
    private static final List<Object> LINES = new ArrayList<Object>(Arrays.asList(
            "# product definition",
            "GS:NodeType:Count,1;",
            "GS:NodeType:1,4;",
            "FT:1:1.0,Base~true~true~true~true~5;",
            "FT:10:1.0,Pro~false~true~false~true~0;",
            "no semicolon here",
            "RT:0:Count,1;",
            "RT:0:1,1~[10:1.0] = [1:1.0]~[10:1.0] = [1:1.0];"));

    @Test
    void parsedLinesGiveFeaturesRulesAndNodeType() throws Exception {
        // The builder is given the list of lines and returns the key to value map.
        HashMap<String, String> map = new TextProductDefinitionBuilder().parseProductDefinition(LINES);

        // Comment lines and lines without ';' are left out; the ';' is not part of the value.
        assertEquals(6, map.size());
        // The value is the text between the comma and the ';'.
        assertEquals("4", map.get("GS:NodeType:1"));

        TextProductDefinitionLoader loader = new TextProductDefinitionLoader(map);
        assertEquals(Arrays.asList("4"), loader.getNodeType());
        List<Feature> features = loader.getFeatures();
        assertEquals(2, features.size());
        for (Feature feature : features) {
            if (feature.getFeatureID() == 1) {
                // Feature fields after the description are split on ~; feature 1's flags and
                // trailing 5 give explicit, aggregation and a default capacity of 5.
                assertTrue(feature.isExplicit());
                assertTrue(feature.isAggregation());
                assertEquals(5, feature.getDefaultCapacity());
                assertEquals("Base", feature.getFeatureDescription());
            } else {
                assertEquals(10, feature.getFeatureID());
                // The first flag is false for feature 10, and so is isExplicit.
                assertFalse(feature.isExplicit());
            }
        }
        // getRules gives lists of rules; the first rule of the first list has count 1 and the
        // expression taken from between the first two ~ separators.
        Rule rule = loader.getRules().get(0).get(0);
        assertEquals(1, rule.getRuleCount());
        assertEquals("[10:1.0] = [1:1.0]", rule.getFeatureRule());
    }

    @Test
    void duplicateKeysAndBadLinesAreRefused() {
        // The same key twice is refused with 5909 even though the two values differ.
        ProductDefinitionParseException duplicate = assertThrows(ProductDefinitionParseException.class,
                () -> new TextProductDefinitionBuilder().parseProductDefinition(
                        new ArrayList<Object>(Arrays.asList("GS:NodeType:1,4;", "GS:NodeType:1,2;"))));
        assertEquals(5909, duplicate.getAutopassJErrorDetails().getErrorCode());

        // A line with two commas has no single split into key and value and is refused with 5908.
        ProductDefinitionParseException twoCommas = assertThrows(ProductDefinitionParseException.class,
                () -> new TextProductDefinitionBuilder().parseProductDefinition(
                        new ArrayList<Object>(Arrays.asList("A,B,C;"))));
        assertEquals(5908, twoCommas.getAutopassJErrorDetails().getErrorCode());
    }
}
