// Stand-in for Forge 47's net.minecraftforge.server.ServerLifecycleHooks: keeps the running server,
// set while it starts and cleared once it has stopped, as the game's server calls these hooks.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

/** Stand-in for Forge's server lifecycle hooks. */
public class ServerLifecycleHooks {

    private static volatile MinecraftServer currentServer;

    /** The running server, or null when none runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the server as it starts: keeps it and posts {@link ServerStartingEvent}. */
    public static void handleServerStarting(MinecraftServer server) {
        // Forge sets this earlier, in handleServerAboutToStart; here it is set on starting.
        currentServer = server;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    /** Called by the server once it has stopped: posts {@link ServerStoppedEvent} and forgets it. */
    public static void handleServerStopped(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        currentServer = null;
    }
}
