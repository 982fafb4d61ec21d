// Stand-in for Forge 47's net.minecraftforge.common.MinecraftForge: holds the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Forge's entry point to the game's event bus. */
public class MinecraftForge {

    /** The bus on which Forge posts the game's events. */
    public static final EventBus EVENT_BUS = new EventBus();
}
