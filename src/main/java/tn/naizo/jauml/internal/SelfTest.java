/*
 * When the jauml.selfTest system property is true, registers logging listeners on server
 * lifecycle, tick and player-join events so a manual run shows which hooks fired.
 * registerIfEnabled does all the work, guarded by an atomic flag so repeat calls do nothing. The
 * STARTED listener also queues a next-tick task to show the scheduler runs.
 */
package tn.naizo.jauml.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tn.naizo.jauml.platform.Platform;
import tn.naizo.jauml.server.PlayerEvents;
import tn.naizo.jauml.server.Scheduler;
import tn.naizo.jauml.server.ServerEvents;

/**
 * Opt-in logging probe for manually testing the loaded framework in a runnable environment.
 */
public final class SelfTest {

    public static final String PROPERTY = "jauml.selfTest";

    private static final Logger LOGGER = LoggerFactory.getLogger("JaumlSelfTest");
    private static final AtomicBoolean REGISTERED = new AtomicBoolean();

    private SelfTest() {
    }

    public static void registerIfEnabled() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case;
        // compareAndSet lets just the first enabled call through, so listeners are never
        // registered twice.
        if (!Boolean.getBoolean(PROPERTY) || !REGISTERED.compareAndSet(false, true)) {
            return;
        }

        LOGGER.info("JAUML self-test enabled: loader={}, minecraft={}, client={}",
                Platform.loader().displayName(), Platform.minecraftVersion(), Platform.isClient());
        // Captured by the TICK_END listener; its compareAndSet flips it once, so only the first
        // tick end is logged.
        AtomicBoolean firstTick = new AtomicBoolean(true);

        ServerEvents.STARTING.register(server -> LOGGER.info("JAUML self-test: STARTING"));
        ServerEvents.STARTED.register(server -> {
            LOGGER.info("JAUML self-test: STARTED, currentServer present={}",
                    ServerEvents.currentServer().isPresent());
            // Logging the tick counter when the queued task runs shows when the scheduler actually
            // delivered it after start.
            Scheduler.runNextTick(() -> LOGGER.info("JAUML self-test: scheduler ran at tick {}",
                    Scheduler.currentTick()));
        });
        ServerEvents.TICK_END.register(server -> {
            if (firstTick.compareAndSet(true, false)) {
                LOGGER.info("JAUML self-test: first TICK_END");
            }
        });
        ServerEvents.STOPPING.register(server -> LOGGER.info("JAUML self-test: STOPPING"));
        ServerEvents.STOPPED.register(server -> LOGGER.info("JAUML self-test: STOPPED"));
        PlayerEvents.JOIN.register(player -> LOGGER.info("JAUML self-test: JOIN {}", player.m_20148_()));
    }
}
