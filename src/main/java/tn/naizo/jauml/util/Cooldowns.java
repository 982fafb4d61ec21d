package tn.naizo.jauml.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongSupplier;

/**
 * Per-key timed-action gate: "can this player/object/feature act again yet?"
 *
 * <p>Thread-safe. {@link #tryUse} is an atomic check-and-start, so two
 * concurrent calls can never both succeed inside one window. The clock is
 * injectable for deterministic tests.</p>
 *
 * <pre>{@code
 * private final Cooldowns<UUID> warpCooldown = Cooldowns.millis();
 *
 * public void warp(Player player) {
 *     if (!warpCooldown.tryUse(player.getUuid(), 30_000)) {
 *         long secondsLeft = warpCooldown.remaining(player.getUuid()) / 1000 + 1;
 *         player.sendMessage("You can warp again in " + secondsLeft + "s");
 *         return;
 *     }
 *     doWarp(player);
 * }
 * }</pre>
 */
public final class Cooldowns<K> {
    private final LongSupplier clock;
    private final Map<K, Long> expiries = new ConcurrentHashMap<>();

    private Cooldowns(LongSupplier clock) {
        this.clock = clock;
    }

    /** Cooldowns measured by real time in milliseconds (the usual choice). */
    public static <K> Cooldowns<K> millis() {
        return new Cooldowns<>(System::currentTimeMillis);
    }

    /** Cooldowns measured by a custom clock (e.g. {@code System::nanoTime}), or injected for tests. */
    public static <K> Cooldowns<K> withClock(LongSupplier clock) {
        if (clock == null) {
            throw new IllegalArgumentException("Clock cannot be null");
        }
        return new Cooldowns<>(clock);
    }

    /**
     * Atomically starts a cooldown of {@code duration} units unless one is already
     * running for this key. Returns {@code true} when the action is permitted (and
     * the cooldown has just been started), {@code false} while still cooling down.
     */
    public boolean tryUse(K key, long duration) {
        long now = clock.getAsLong();
        boolean[] started = {false};
        expiries.compute(key, (k, expiry) -> {
            if (expiry != null && expiry > now) {
                return expiry; // still cooling down: keep the existing window
            }
            started[0] = true;
            return now + Math.max(0L, duration);
        });
        return started[0];
    }

    /** Starts (or restarts) a cooldown unconditionally. */
    public void start(K key, long duration) {
        expiries.put(key, clock.getAsLong() + Math.max(0L, duration));
    }

    /** {@code true} while a cooldown is running for this key. */
    public boolean isCoolingDown(K key) {
        return remaining(key) > 0;
    }

    /** Units left before the next use is allowed (0 if ready). Side effect: prunes an expired entry. */
    public long remaining(K key) {
        Long expiry = expiries.get(key);
        if (expiry == null) {
            return 0;
        }
        long left = expiry - clock.getAsLong();
        if (left <= 0) {
            expiries.remove(key, expiry);
            return 0;
        }
        return left;
    }

    /** Ends the cooldown for a key early. */
    public void reset(K key) {
        expiries.remove(key);
    }

    /** Ends every cooldown. */
    public void clear() {
        expiries.clear();
    }

    /**
     * Drops expired entries. Cooldowns whose keys stop being used would otherwise
     * linger in memory.
     */
    public void prune() {
        long now = clock.getAsLong();
        expiries.values().removeIf(expiry -> expiry <= now);
    }

    /** Number of keys with a running cooldown; expired entries are pruned first. */
    public int size() {
        prune();
        return expiries.size();
    }
}
