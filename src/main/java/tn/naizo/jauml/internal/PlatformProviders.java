/*
 * Lazily finds one PlatformProvider through Java's ServiceLoader and caches it for the static
 * facades. find uses double-checked locking on a volatile field, so the lookup runs once per
 * successful discovery, and get turns an empty result into an IllegalStateException. A failed
 * lookup caches nothing, so later calls try loading again.
 */
package tn.naizo.jauml.internal;

import java.util.Iterator;
import java.util.Optional;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import tn.naizo.jauml.spi.PlatformProvider;

/** Service-loading helper used by static platform facades. */
public final class PlatformProviders {

    /**
     * Volatile so that a write made inside the lock is visible to threads that read it without
     * locking.
     */
    private static volatile PlatformProvider provider;

    private PlatformProviders() {
    }

    public static PlatformProvider get() {
        return find().orElseThrow(() -> new IllegalStateException(
                "Failed to find any registered PlatformProvider. Make sure a service file exists in "
                        + "META-INF/services/tn.naizo.jauml.spi.PlatformProvider"));
    }

    public static Optional<PlatformProvider> find() {
        // Reading the field once into a local means the fast path does one volatile read and
        // returns that same value.
        PlatformProvider local = provider;
        if (local == null) {
            synchronized (PlatformProviders.class) {
                if (provider == null) {
                    provider = load();
                }
                local = provider;
            }
        }
        return Optional.ofNullable(local);
    }

    private static PlatformProvider load() {
        try {
            // The thread context class loader is tried first, then the loader that defined the
            // interface.
            Iterator<PlatformProvider> iterator = ServiceLoader.load(PlatformProvider.class).iterator();
            if (iterator.hasNext()) {
                return iterator.next();
            }

            iterator = ServiceLoader.load(PlatformProvider.class,
                    PlatformProvider.class.getClassLoader()).iterator();
            return iterator.hasNext() ? iterator.next() : null;
        } catch (ServiceConfigurationError | RuntimeException ignored) {
            return null;
        }
    }
}
