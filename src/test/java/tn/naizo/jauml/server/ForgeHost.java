package tn.naizo.jauml.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import tn.naizo.jauml.Jauml;

/** Plays Forge's part for the tests: loads the mod once (the bus is global) and posts its events. */
final class ForgeHost {

    static {
        // Constructing the mod registers its listeners on the global bus. A static initializer
        // runs once per JVM, so listeners are never registered twice.
        new Jauml();
    }

    private ForgeHost() {
    }

    static MinecraftServer start() {
        MinecraftServer server = new MinecraftServer();
        // The current server is set before STARTING is posted, and STARTED follows.
        ServerLifecycleHooks.handleServerStarting(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    static void tick(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
    }

    /** Runs {@code count} whole ticks, START then END phase each. */
    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick(TickEvent.Phase.START);
            tick(TickEvent.Phase.END);
        }
    }

    static void stop(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        // STOPPING is posted while the server is still current; the hook then posts STOPPED and
        // clears it.
        ServerLifecycleHooks.handleServerStopped(server);
    }
}
