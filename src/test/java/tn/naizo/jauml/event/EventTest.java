/*
 * Checks the listener container Event through a Runnable event, recording calls in a per-test
 * list: priority order with registration order breaking ties, removal of one listener, and refusal
 * of null.
 */
package tn.naizo.jauml.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * The combiner turns the listener list into one invoker that runs them in list order, so the
     * recorded order shows how the event has sorted its listeners.
     */
    private final Event<Runnable> event = Event.create(listeners -> () -> listeners.forEach(Runnable::run));

    @Test
    void listenersFireByPriorityThenRegistrationOrder() {
        event.register(() -> calls.add("normal 1"));
        event.register(Event.PRIORITY_LOW, () -> calls.add("low"));
        event.register(Event.PRIORITY_HIGH, () -> calls.add("high"));
        event.register(() -> calls.add("normal 2"));

        event.invoker().run();

        assertEquals(List.of("high", "normal 1", "normal 2", "low"), calls);
    }

    @Test
    void unregisterRemovesOneListener() {
        Runnable first = () -> calls.add("first");
        Runnable second = () -> calls.add("second");
        event.register(first);
        event.register(second);

        assertTrue(event.unregister(first));
        // A fresh lambda is a different object from any registered one, so unregister reports
        // false and second stays in place.
        assertFalse(event.unregister(() -> { }));
        event.invoker().run();

        assertEquals(List.of("second"), calls);
    }

    @Test
    void nullListenerIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> event.register(null));
    }
}
