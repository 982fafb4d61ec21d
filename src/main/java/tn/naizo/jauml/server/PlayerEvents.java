package tn.naizo.jauml.server;

import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tn.naizo.jauml.event.Event;

/**
 * Per-player lifecycle events whose payload is the {@link ServerPlayer} alone.
 */
public final class PlayerEvents {
    private static final Logger LOGGER = LoggerFactory.getLogger("JaumlEvents");

    /** Fired when a player joins the server. */
    public static final Event<PlayerCallback> JOIN = create("JOIN");

    /** Fired when a player leaves the server. */
    public static final Event<PlayerCallback> LEAVE = create("LEAVE");

    private PlayerEvents() {
    }

    private static Event<PlayerCallback> create(String name) {
        return Event.create(listeners -> player -> {
            for (PlayerCallback listener : listeners) {
                try {
                    listener.on(player);
                } catch (RuntimeException exception) {
                    LOGGER.error("PlayerEvents.{} listener {} failed", name, listener.getClass().getName(), exception);
                }
            }
        });
    }

    @FunctionalInterface
    public interface PlayerCallback {
        void on(ServerPlayer player);
    }

    /** Internal bridges invoked by loader adapters; not part of the mod-facing API. */
    public static final class Hooks {
        private Hooks() {
        }

        /** Called by a loader adapter when a player joins. */
        public static void join(ServerPlayer player) {
            JOIN.invoker().on(player);
        }

        /** Called by a loader adapter when a player leaves. */
        public static void leave(ServerPlayer player) {
            LEAVE.invoker().on(player);
        }
    }
}
