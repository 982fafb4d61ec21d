package tn.naizo.jauml.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * A lightweight callback registry for one event type.
 *
 * <p>Listeners are invoked through a cached invoker.
 * Registration rebuilds the invoker; use events for setup-time rare callbacks rather than
 * registering and unregistering from hot paths.</p>
 *
 * @param <T> the listener type; normally a {@link FunctionalInterface}.
 */
public final class Event<T> {

    public static final int PRIORITY_HIGH = 100;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_LOW = -100;

    private final Function<List<T>, T> invokerFactory;
    private final List<Entry<T>> entries = new ArrayList<>();
    private int nextOrder;
    private volatile T invoker;

    private Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(Collections.emptyList());
    }

    /**
     * Crée un event personnalisé via une factory d'invoker.
     *
     * <pre>{@code
     * Event<ModuleEnableListener> enabled = Event.create(listeners -> () -> {
     *     for (ModuleEnableListener listener : listeners) {
     *         listener.onEnable();
     *     }
     * });
     * }</pre>
     */
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new Event<>(invokerFactory);
    }

    /** Registers a listener at {@link #PRIORITY_NORMAL} priority. */
    public void register(T listener) {
        register(PRIORITY_NORMAL, listener);
    }

    /**
     * Registers a listener at the given priority. Higher priorities are called first and equal
     * priorities are called in registration order.
     */
    public synchronized void register(int priority, T listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener cannot be null");
        }
        entries.add(new Entry<>(priority, nextOrder++, listener));
        rebuild();
    }

    /** Supprime un listener. Retourne false s'il n'était pas enregistré. */
    public synchronized boolean unregister(T listener) {
        boolean removed = entries.removeIf(entry -> entry.listener == listener);
        if (removed) {
            rebuild();
        }
        return removed;
    }

    public synchronized int listenerCount() {
        return entries.size();
    }

    /** The combined invoker that fires listeners in priority order. */
    public T invoker() {
        return invoker;
    }

    private void rebuild() {
        List<Entry<T>> sorted = new ArrayList<>(entries);
        sorted.sort(Comparator.<Entry<T>>comparingInt(entry -> -entry.priority)
                .thenComparingInt(entry -> entry.order));

        List<T> listeners = new ArrayList<>(sorted.size());
        for (Entry<T> entry : sorted) {
            listeners.add(entry.listener);
        }
        invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
    }

    private static final class Entry<T> {
        final int priority;
        final int order;
        final T listener;

        Entry(int priority, int order, T listener) {
            this.priority = priority;
            this.order = order;
            this.listener = listener;
        }
    }
}
