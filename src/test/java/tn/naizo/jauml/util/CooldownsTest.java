/*
 * Tests Cooldowns on a hand-driven clock that starts at 1000, so every window edge is an exact
 * number.
 */
package tn.naizo.jauml.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

class CooldownsTest {

    private final AtomicLong now = new AtomicLong(1_000);
    private final Cooldowns<String> cooldowns = Cooldowns.withClock(now::get);

    @Test
    void tryUseRefusesInsideTheWindowAndAllowsAfterIt() {
        assertTrue(cooldowns.tryUse("warp", 100));
        now.addAndGet(99);
        // After a use at 1000 with a window of 100, time 1099 is still 1 short of 1100, so tryUse
        // refuses and remaining is 1. At 1100 remaining is 0 and the key can be used again, so the
        // window's end is exclusive.
        assertFalse(cooldowns.tryUse("warp", 100));
        assertEquals(1, cooldowns.remaining("warp"));
        now.addAndGet(1);
        assertEquals(0, cooldowns.remaining("warp"));
        assertTrue(cooldowns.tryUse("warp", 100));
    }

    @Test
    void resetEndsTheWindowEarly() {
        cooldowns.tryUse("warp", 100);
        cooldowns.reset("warp");
        assertTrue(cooldowns.tryUse("warp", 100));
    }

    @Test
    void sizeDropsExpiredKeys() {
        cooldowns.tryUse("short", 10);
        cooldowns.tryUse("long", 100);
        assertEquals(2, cooldowns.size());
        now.addAndGet(10);
        assertEquals(1, cooldowns.size());
    }
}
