// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer, reduced to its UUID.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** Stand-in for a player connected to the server. */
public class ServerPlayer extends Player {

    private final UUID uuid;

    public ServerPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    /** The player's UUID (Entity.getUUID under its SRG name, as mods compiled for Forge call it). */
    public UUID m_20148_() {
        return uuid;
    }
}
