// Stand-in for Forge 47's net.minecraftforge.event.server.ServerLifecycleEvent, the common type
// of the server's lifecycle events.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Forge's server lifecycle event. */
public class ServerLifecycleEvent {

    private final MinecraftServer server;

    public ServerLifecycleEvent(MinecraftServer server) {
        this.server = server;
    }

    /** The server the event is about. */
    public MinecraftServer getServer() {
        return server;
    }
}
