/*
 * Posts Forge login and logout events for one player between a server start and stop. It checks
 * that PlayerEvents.JOIN and LEAVE pass that same player on, in posting order.
 */
package tn.naizo.jauml.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class PlayerEventsTest {

    @Test
    void joinAndLeaveReachListenersWithThePlayer() {
        List<String> calls = new ArrayList<>();
        PlayerEvents.PlayerCallback join = player -> calls.add("JOIN " + player.m_20148_());
        PlayerEvents.PlayerCallback leave = player -> calls.add("LEAVE " + player.m_20148_());
        // JOIN and LEAVE are static and outlive this test, so both listeners are unregistered at
        // the end to keep them from firing in other tests.
        PlayerEvents.JOIN.register(join);
        PlayerEvents.LEAVE.register(leave);
        ServerPlayer player = new ServerPlayer(UUID.randomUUID());

        MinecraftServer server = ForgeHost.start();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        ForgeHost.stop(server);
        PlayerEvents.JOIN.unregister(join);
        PlayerEvents.LEAVE.unregister(leave);

        assertEquals(List.of("JOIN " + player.m_20148_(), "LEAVE " + player.m_20148_()), calls);
    }
}
