// Stand-in for Forge 47's net.minecraftforge.event.server.ServerStartingEvent.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the event Forge posts when the server is starting. */
public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
