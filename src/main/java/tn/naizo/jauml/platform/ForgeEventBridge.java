/*
 * Subscribes static handlers on the Forge event bus and forwards server lifecycle, tick and player
 * login/logout events to the ServerEvents and PlayerEvents hook methods. Lifecycle handlers pass
 * on the server carried by the event. The tick handler gets the server from ServerLifecycleHooks
 * instead. Nothing reaches the hooks until register has been called.
 */
package tn.naizo.jauml.platform;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import tn.naizo.jauml.server.PlayerEvents;
import tn.naizo.jauml.server.ServerEvents;

/**
 * Couche Forge : adapte les événements Forge vers la façade du kit.
 */
public final class ForgeEventBridge {

    private ForgeEventBridge() {
    }

    /**
     * addListener works out each handler's event type from the parameter type of the method
     * reference.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onServerStarting);
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onServerStarted);
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onServerStopping);
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onServerStopped);
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onServerTick);
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onPlayerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(ForgeEventBridge::onPlayerLoggedOut);
    }

    private static void onServerStarting(ServerStartingEvent event) {
        ServerEvents.Hooks.starting(event.getServer());
    }

    private static void onServerStarted(ServerStartedEvent event) {
        ServerEvents.Hooks.started(event.getServer());
    }

    private static void onServerStopping(ServerStoppingEvent event) {
        ServerEvents.Hooks.stopping(event.getServer());
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        ServerEvents.Hooks.stopped(event.getServer());
    }

    /**
     * The server comes from ServerLifecycleHooks rather than from the event, and ticks are dropped
     * while it returns null.
     */
    private static void onServerTick(TickEvent.ServerTickEvent event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // Forge posts this event twice per tick, once per phase, and every phase other than START
        // is routed to tickEnd.
        if (event.phase == TickEvent.Phase.START) {
            ServerEvents.Hooks.tickStart(server);
        } else {
            ServerEvents.Hooks.tickEnd(server);
        }
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer entities are forwarded, and the pattern variable supplies the cast
        // those hooks need.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerEvents.Hooks.join(player);
        }
    }

    private static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Uses the same ServerPlayer filter as login, so join and leave see the same kind of
        // player.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerEvents.Hooks.leave(player);
        }
    }
}
