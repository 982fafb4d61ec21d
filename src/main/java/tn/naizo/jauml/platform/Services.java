/*
 * Generic ServiceLoader helpers. find returns the first implementation it finds, load throws
 * IllegalStateException when there is none, and loadAll collects every implementation. Nothing is
 * cached, so each call builds a new ServiceLoader and new instances.
 */
package tn.naizo.jauml.platform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.ServiceLoader;

/** Small helper for loading Java service implementations. */
public final class Services {

    private Services() {
    }

    public static <T> T load(Class<T> service) {
        return find(service).orElseThrow(() -> new IllegalStateException(
                "No implementation of " + service.getName() + " found. Add META-INF/services/"
                        + service.getName() + " to each loader module."));
    }

    public static <T> Optional<T> find(Class<T> service) {
        // The interface's own class loader is tried first and the thread context loader second,
        // the reverse of the order PlatformProviders uses.
        Iterator<T> iterator = ServiceLoader.load(service, service.getClassLoader()).iterator();
        if (iterator.hasNext()) {
            return Optional.of(iterator.next());
        }

        iterator = ServiceLoader.load(service).iterator();
        return iterator.hasNext() ? Optional.of(iterator.next()) : Optional.empty();
    }

    public static <T> List<T> loadAll(Class<T> service) {
        List<T> implementations = new ArrayList<>();
        // Only the interface's class loader is searched, and a ServiceConfigurationError from a
        // bad entry is not caught here.
        for (T implementation : ServiceLoader.load(service, service.getClassLoader())) {
            implementations.add(implementation);
        }
        return implementations;
    }
}
