/*
 * Tests Version ordering and equality. assertOlder checks compareTo in both directions, so an
 * asymmetric comparison also fails.
 */
package tn.naizo.jauml.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest {

    private static void assertOlder(String older, String newer) {
        assertTrue(Version.parse(older).compareTo(Version.parse(newer)) < 0, older + " < " + newer);
        assertTrue(Version.parse(newer).compareTo(Version.parse(older)) > 0, newer + " > " + older);
    }

    @Test
    void numericComponentsOrderAsNumbers() {
        // Components compare as numbers, so 9 is below 10. A shorter version can be newer when an
        // earlier component is larger, as 2 is above 1.2.3.
        assertOlder("1.9", "1.10");
        assertOlder("1.20.1", "1.20.10");
        assertOlder("1.2.3", "2");
    }

    @Test
    void releaseRanksAbovePreReleasesWhoseNumericSegmentsCompareAsNumbers() {
        assertOlder("1.0-rc.1", "1.0");
        assertOlder("1.0-rc.2", "1.0-rc.10");
        assertOlder("1.0-alpha", "1.0-beta");
    }

    @Test
    void buildMetadataAndLeadingVAreIgnored() {
        assertEquals(Version.parse("2.0"), Version.parse("v2.0+abc"));
    }

    @Test
    void missingComponentsCountAsZero() {
        assertEquals(Version.parse("1.2"), Version.parse("1.2.0"));
        // Since 1.2 equals 1.2.0, their hash codes must match too, or hashed collections would
        // treat them as different keys.
        assertEquals(Version.parse("1.2").hashCode(), Version.parse("1.2.0").hashCode());
    }

    @Test
    void tryParseGivesNullForText() {
        assertNull(Version.tryParse("latest"));
        assertNull(Version.tryParse(""));
    }
}
