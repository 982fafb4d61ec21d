// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: the host's server is not
// rebuilt here; an instance only stands for "the running server" in the project's events.
package net.minecraft.server;

/** Stand-in for the game's server. */
public class MinecraftServer {
}
