/*
 * Tests ServerEvents by running a full start, one-tick and stop cycle through ForgeHost. Each of
 * the six lifecycle events must fire in order, with the started server. A listener that throws
 * must not keep lower-priority listeners from running.
 */
package tn.naizo.jauml.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import tn.naizo.jauml.event.Event;

class ServerEventsTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Runnable> unregister = new ArrayList<>();

    private void listen(Event<ServerEvents.ServerCallback> event, int priority, ServerEvents.ServerCallback listener) {
        event.register(priority, listener);
        // Keeps one undo step per listener; the events are shared statics, so a leftover listener
        // would record into a later test's list.
        unregister.add(() -> event.unregister(listener));
    }

    @AfterEach
    void unregisterListeners() {
        unregister.forEach(Runnable::run);
    }

    @Test
    void lifecycleEventsReachListenersWhileTheServerIsCurrent() {
        Map<String, Event<ServerEvents.ServerCallback>> events = Map.of(
                "STARTING", ServerEvents.STARTING, "STARTED", ServerEvents.STARTED,
                "TICK_START", ServerEvents.TICK_START, "TICK_END", ServerEvents.TICK_END,
                "STOPPING", ServerEvents.STOPPING, "STOPPED", ServerEvents.STOPPED);
        List<MinecraftServer> servers = new ArrayList<>();
        events.forEach((name, event) -> listen(event, Event.PRIORITY_NORMAL, server -> {
            // currentServer is read inside each listener. It must be present from STARTING through
            // STOPPED, and empty before the start and after the stop.
            calls.add(name + " current=" + ServerEvents.currentServer().isPresent());
            servers.add(server);
        }));

        assertTrue(ServerEvents.currentServer().isEmpty());
        MinecraftServer server = ForgeHost.start();
        ForgeHost.ticks(1);
        ForgeHost.stop(server);

        assertEquals(List.of("STARTING current=true", "STARTED current=true", "TICK_START current=true",
                "TICK_END current=true", "STOPPING current=true", "STOPPED current=true"), calls);
        assertTrue(servers.stream().allMatch(each -> each == server));
        assertTrue(ServerEvents.currentServer().isEmpty());
    }

    @Test
    void aThrowingListenerDoesNotStopTheNext() {
        // HIGH runs before NORMAL, so the throwing listener goes first; the recorded "next" shows
        // that the event carries on past the exception.
        listen(ServerEvents.STARTING, Event.PRIORITY_HIGH, server -> {
            throw new IllegalStateException("listener failure (expected by the test)");
        });
        listen(ServerEvents.STARTING, Event.PRIORITY_NORMAL, server -> calls.add("next"));

        ForgeHost.stop(ForgeHost.start());

        assertEquals(List.of("next"), calls);
    }
}
