/*
 * Tests VersionRange.parse on each written form, using one version inside and one outside per row.
 * It also tests malformed input, where the error message must start with the given text.
 */
package tn.naizo.jauml.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class VersionRangeTest {

    /**
     * Semicolons separate the columns so that commas inside bracket ranges stay part of the range.
     * Example: ~1.4 holds 1.4.7 but not 1.5, while ^1.4 reaches 1.9 but not 2.0.
     */
    @ParameterizedTest(name = "{0} holds {1}, not {2}")
    @CsvSource(delimiter = ';', value = {
            "[1.0,2.0);   1.0;     2.0",
            "(1.1,);      1.1.1;   1.1",
            "[1.20.1];    1.20.1;  1.20.2",
            "'[1.0,1.5),[1.6,)'; 1.7; 1.5.5",
            ">=2.0 <3.0;  2.9;     3.0",
            "~1.4;        1.4.7;   1.5",
            "^1.4;        1.9;     2.0",
            "1.2.x;       1.2.9;   1.3",
            "[1.20,1.20.1) || [1.20.4,); 1.20.5; 1.20.2",
    })
    void eachFormHoldsItsVersionsOnly(String range, String inside, String outside) {
        VersionRange parsed = VersionRange.parse(range);
        assertTrue(parsed.contains(inside));
        assertFalse(parsed.contains(outside));
    }

    @Test
    void starAndBlankHoldAnyVersion() {
        assertTrue(VersionRange.parse("*").contains("0.0.1"));
        assertTrue(VersionRange.parse("  ").contains("99"));
        // The star holds any version, yet it still rejects text that does not parse as a version.
        assertFalse(VersionRange.parse("*").contains("not a version"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "'[1.0,2.0';  Unclosed interval",
            "(1.0);       Single-version interval",
            "1.0 ||;      Empty alternative",
            "!1.0;        Bad comparator",
    })
    void malformedRangesAreRefused(String range, String message) {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> VersionRange.parse(range));
        assertTrue(error.getMessage().startsWith(message), error.getMessage());
    }
}
