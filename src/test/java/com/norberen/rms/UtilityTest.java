package com.norberen.rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the vendor string of a licence, and the menu's column widths. */
class UtilityTest {

    private static final String PREAUTH = "p_1234_Product^A_win|25|type|billed^co|2030|app|oprod|id7|2026-01-31";

    @Test
    void vendorStringGivesProductAndSerial() {
        assertEquals("Product^A", Utility.ExtractProductName(PREAUTH));
        assertEquals("1234", Utility.ExtractSerial("p_1234_Prod_"));
        // Without a second underscore, the product name is empty.
        assertEquals("", Utility.ExtractProductName("p_1234"));
    }

    @Test
    void preAuthorisationNeedsNineFields() {
        assertTrue(Utility.IsPreAuth(PREAUTH));
        assertEquals(25, Utility.GetPreAuthCount(PREAUTH));
        assertFalse(Utility.IsPreAuth("p_1234_Prod_a|b|c"));
        // Fewer than nine fields gives -1.
        assertEquals(-1, Utility.GetPreAuthCount("p_1234_Prod_a|b|c"));
        // A count field that is not a number gives 0, not -1.
        assertEquals(0, Utility.GetPreAuthCount("p_1_P_w|many|t|b|e|a|o|i|d"));
    }

    @Test
    void unicodeEscapesOfPreAuthorisationFieldsAreDecoded() {
        assertEquals("billed \u00C5 \u00C5", Utility.U2U("billed \\u00C5 \\u00C5"));
        assertEquals("\\u00c5", Utility.U2U("\\u00c5"));
    }

    @Test
    void menuColumnsCountWideCharactersTwice() {
        // Each of the two wide characters counts as two columns.
        assertEquals(4, Menu.getWidth("\u65e5\u672c"));
        assertEquals("ab  ", Menu.fillTo("ab", 4, true));
        assertEquals("  \u65e5", Menu.fillTo("\u65e5", 4, false));
        // Text wider than the column is not cut.
        assertEquals("abcdef", Menu.fillTo("abcdef", 4, true));
    }
}
