// Stand-in for Forge's event bus (net.minecraftforge.eventbus): a working bus that keeps each
// listener with the event type it takes and hands every posted event to the listeners of its type.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/** Stand-in for Forge's event bus. */
public class EventBus {

    private final List<Listener<?>> listeners = new CopyOnWriteArrayList<>();

    /** Registers a listener for the event type that it takes, read from the listener itself. */
    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> consumer) {
        Class<T> type = (Class<T>) TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        listeners.add(new Listener<>(type, consumer));
    }

    /** Delivers the event to every listener registered for its type, in registration order. */
    public void post(Object event) {
        for (Listener<?> listener : listeners) {
            listener.accept(event);
        }
    }

    private record Listener<T>(Class<T> type, Consumer<T> consumer) {
        void accept(Object event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }
}
