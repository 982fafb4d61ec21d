/*
 * Drives Scheduler through tick events posted by ForgeHost and records each run as name@tick,
 * reading Scheduler.currentTick at run time. A server is started before and stopped after every
 * test, and stopping also resets the tick count, so counts start from zero in each test.
 */
package tn.naizo.jauml.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SchedulerTest {

    private final List<String> runs = new ArrayList<>();
    private MinecraftServer server;

    private Runnable record(String name) {
        return () -> runs.add(name + "@" + Scheduler.currentTick());
    }

    @BeforeEach
    void startServer() {
        server = ForgeHost.start();
    }

    @AfterEach
    void stopServer() {
        ForgeHost.stop(server);
    }

    @Test
    void tasksRunOnEndPhaseTicksWhenDue() {
        Scheduler.Task next = Scheduler.runNextTick(record("next"));
        Scheduler.runLater(3, record("later"));
        Scheduler.runRepeating(2, 3, record("repeating"));

        ForgeHost.tick(TickEvent.Phase.START);
        assertEquals(List.of(), runs);
        assertFalse(next.isDone());
        // Tasks run on the END phase only: after a START nothing has run, and the first END brings
        // the count to tick 1 and runs the next-tick task.
        ForgeHost.tick(TickEvent.Phase.END);
        assertTrue(next.isDone());
        ForgeHost.ticks(7);

        // Timing over ticks 1 to 8: runNextTick runs at 1 and runLater(3) runs at 3.
        // runRepeating(2, 3) first runs at 2, then every 3 ticks, at 5 and 8.
        assertEquals(List.of("next@1", "repeating@2", "later@3", "repeating@5", "repeating@8"), runs);
    }

    @Test
    void cancelStopsARepeatingTask() {
        Scheduler.Task task = Scheduler.runRepeating(1, 1, record("repeating"));
        ForgeHost.ticks(2);
        task.cancel();
        ForgeHost.ticks(2);

        assertEquals(List.of("repeating@1", "repeating@2"), runs);
        assertTrue(task.isCancelled());
        // A cancelled task reports cancelled but not done.
        assertFalse(task.isDone());
    }

    @Test
    void periodZeroIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> Scheduler.runRepeating(1, 0, record("never")));
    }

    @Test
    void aStoppedServerDropsPendingTasksAndTheTickCount() {
        ForgeHost.ticks(2);
        Scheduler.Task pending = Scheduler.runLater(5, record("pending"));
        ForgeHost.stop(server);

        assertEquals(0, Scheduler.currentTick());
        assertTrue(pending.isCancelled());
        server = ForgeHost.start();
        ForgeHost.ticks(10);
        assertEquals(List.of(), runs);
    }
}
