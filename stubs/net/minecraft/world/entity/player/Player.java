// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player, the type that
// Forge's PlayerEvent hands out.
package net.minecraft.world.entity.player;

/** Stand-in for the game's player entity. */
public class Player {
}
