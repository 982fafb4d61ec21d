package tn.naizo.jauml.server;

import java.util.Optional;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tn.naizo.jauml.event.Event;

/**
 * Minecraft server lifecycle events shared by the loader adapters.
 *
 * <pre>{@code
 * ServerEvents.STOPPING.register(server -> flushEverything());
 * ServerEvents.TICK_END.register(server -> decayTimers());
 * }</pre>
 */
public final class ServerEvents {
    private static final Logger LOGGER = LoggerFactory.getLogger("JaumlEvents");

    private static volatile MinecraftServer currentServer;

    /**
     * The running server, or empty before startup and after shutdown.
     */
    public static Optional<MinecraftServer> currentServer() {
        return Optional.ofNullable(currentServer);
    }

    /** Fired when the server is starting. */
    public static final Event<ServerCallback> STARTING = create("STARTING");

    /** Fired once the server has started. */
    public static final Event<ServerCallback> STARTED = create("STARTED");

    /** Fired when the server begins shutting down. */
    public static final Event<ServerCallback> STOPPING = create("STOPPING");

    /** Fired after the server has stopped; do final flushes here. */
    public static final Event<ServerCallback> STOPPED = create("STOPPED");

    /** Fired at the start of each server tick. */
    public static final Event<ServerCallback> TICK_START = create("TICK_START");

    /** Fired at the end of each server tick. */
    public static final Event<ServerCallback> TICK_END = create("TICK_END");

    private ServerEvents() {
    }

    private static Event<ServerCallback> create(String name) {
        return Event.create(listeners -> server -> {
            for (ServerCallback listener : listeners) {
                try {
                    listener.on(server);
                } catch (RuntimeException exception) {
                    LOGGER.error("ServerEvents.{} listener {} failed", name, listener.getClass().getName(), exception);
                }
            }
        });
    }

    @FunctionalInterface
    public interface ServerCallback {
        void on(MinecraftServer server);
    }

    /**
     * Internal bridges invoked by loader adapters when the matching loader event
     * fires. Mods register on the {@code ServerEvents} fields, never on these.
     */
    public static final class Hooks {
        private Hooks() {
        }

        /** Called by a loader adapter while the server starts. */
        public static void starting(MinecraftServer server) {
            currentServer = server;
            STARTING.invoker().on(server);
        }

        /** Called by a loader adapter once the server is ready. */
        public static void started(MinecraftServer server) {
            currentServer = server;
            STARTED.invoker().on(server);
        }

        /** Called by a loader adapter as shutdown begins. */
        public static void stopping(MinecraftServer server) {
            STOPPING.invoker().on(server);
        }

        /** Called by a loader adapter while the server stops. */
        public static void stopped(MinecraftServer server) {
            try {
                // Listeners may still read currentServer.
                STOPPED.invoker().on(server);
            } finally {
                // Drop pending tasks and the server reference even if a listener failed.
                Scheduler.clear();
                currentServer = null;
            }
        }

        /** Called by a loader adapter at the start of each tick. */
        public static void tickStart(MinecraftServer server) {
            TICK_START.invoker().on(server);
        }

        /** Called by a loader adapter at the end of each tick. */
        public static void tickEnd(MinecraftServer server) {
            // Scheduled tasks run before the mod-facing TICK_END listeners.
            Scheduler.tick();
            TICK_END.invoker().on(server);
        }
    }
}
