/*
 * Runs the mod through one short server session in a plain JVM. It fills the mod list, builds the
 * mod's entry class by reflection, then posts these events in the order a server raises them:
 * start, three ticks, a player login and logout, and stop. Anything the constructor registers on
 * the bus sees only events posted after it runs, so the order of these steps matters.
 */
package tn.naizo.jauml.example;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;

import tn.naizo.jauml.Jauml;

/**
 * Plays Forge's part on the stand-in in stubs/: loads the mod, runs a short server session and
 * stops it. Run with {@code -Djauml.selfTest=true} to see the self-test probe log each step.
 */
public final class ExampleServer {

    private ExampleServer() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        // Fills the mod list first, so that later ModList lookups during construction or handling
        // find these three ids, this mod's own included.
        ModList.get().setLoadedMods(List.of(
                new ModContainer("minecraft", "Minecraft", "1.20.1"),
                new ModContainer("forge", "Forge", "47.3.0"),
                new ModContainer(Jauml.MOD_ID, "JAUML", "1.0.0")));
        // Builds the @Mod class through its no-argument constructor. It must come before any post,
        // or whatever it registers would miss those events.
        Jauml.class.getDeclaredConstructor().newInstance();

        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerStarting(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // Each of the three ticks posts a START and then an END event, so listeners see six tick
        // events in all.
        for (int tick = 0; tick < 3; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
        ServerPlayer player = new ServerPlayer(UUID.randomUUID());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // Stopping is posted before handleServerStopped, in the order of a real shutdown.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        ServerLifecycleHooks.handleServerStopped(server);
    }
}
