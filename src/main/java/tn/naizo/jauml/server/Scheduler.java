package tn.naizo.jauml.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs work on the next tick, after a delay, or on a repeating interval.
 *
 * <p>Driven from {@link ServerEvents.Hooks#tickEnd}, so tasks run on the thread
 * that ticks the server. Scheduling and cancellation are safe from any thread:
 * incoming tasks flow through a lock-free queue.</p>
 *
 * <pre>{@code
 * Task refresh = Scheduler.runRepeating(20, 100, this::refreshStats);
 * Task timeout = Scheduler.runLater(600, this::onTimeout);
 * refresh.cancel();               // from any thread
 * timeout.cancel();               // no-op once it already ran
 * }</pre>
 */
public final class Scheduler {
    private static final Logger LOGGER = LoggerFactory.getLogger("JaumlScheduler");

    private static final Queue<ScheduledTask> INCOMING = new ConcurrentLinkedQueue<>();
    private static final List<ScheduledTask> ACTIVE = new ArrayList<>();
    /** Ticks since the scheduler was last cleared. */
    private static volatile long currentTick;

    private Scheduler() {
    }

    // == Public API ======================================================

    /** Runs the task on the next server tick. */
    public static Task runNextTick(Runnable action) {
        return runLater(1, action);
    }

    /**
     * Runs the task once, {@code delayTicks} server ticks from now (minimum next tick).
     * {@code delayTicks} of {@code <= 0} is treated as {@code 1}.
     */
    public static Task runLater(int delayTicks, Runnable action) {
        return schedule(Math.max(1, delayTicks), 0, action);
    }

    /** Alias for {@link #runLater}. */
    public static Task queueServerWork(int delayTicks, Runnable action) {
        return runLater(delayTicks, action);
    }

    /**
     * Runs the task repeatedly: first after {@code delayTicks}, then every
     * {@code periodTicks} ticks. Cancel the returned handle to stop it.
     */
    public static Task runRepeating(int delayTicks, int periodTicks, Runnable action) {
        if (periodTicks < 1) {
            throw new IllegalArgumentException("periodTicks must be at least 1");
        }
        return schedule(Math.max(1, delayTicks), periodTicks, action);
    }

    /** Ticks since the server started; {@code 0} before the first tick and after shutdown. */
    public static long currentTick() {
        return currentTick;
    }

    /** Scheduled-and-not-yet-finished tasks (diagnostics); includes repeating tasks. */
    public static int pendingTasks() {
        synchronized (ACTIVE) {
            int count = 0;
            for (ScheduledTask task : ACTIVE) {
                if (!task.cancelled) {
                    count++;
                }
            }
            for (ScheduledTask task : INCOMING) { // drained into ACTIVE on the next tick
                if (!task.cancelled) {
                    count++;
                }
            }
            return count;
        }
    }

    // == Internals =======================================================

    private static Task schedule(int delayTicks, int periodTicks, Runnable action) {
        if (action == null) {
            throw new IllegalArgumentException("Task action cannot be null");
        }
        ScheduledTask task = new ScheduledTask(action, currentTick + delayTicks, periodTicks);
        INCOMING.add(task);
        return task;
    }

    /** Tick driver; called from {@link ServerEvents.Hooks#tickEnd}. */
    static void tick() {
        long now = ++currentTick;
        List<ScheduledTask> due = new ArrayList<>();
        synchronized (ACTIVE) {
            ScheduledTask incoming;
            while ((incoming = INCOMING.poll()) != null) {
                ACTIVE.add(incoming);
            }
            Iterator<ScheduledTask> iterator = ACTIVE.iterator();
            while (iterator.hasNext()) {
                ScheduledTask task = iterator.next();
                if (task.cancelled) {
                    iterator.remove();
                    continue;
                }
                if (task.nextRunTick <= now) {
                    due.add(task);
                    if (task.periodTicks > 0) {
                        task.nextRunTick = now + task.periodTicks;
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        for (ScheduledTask task : due) {
            if (task.cancelled) {
                continue; // cancelled by an earlier task this same tick
            }
            try {
                task.action.run();
            } catch (RuntimeException exception) {
                LOGGER.error("Scheduled task {} failed", task.action.getClass().getName(), exception);
            }
            if (task.periodTicks == 0) {
                task.done = true;
            }
        }
    }

    /** Cancels and drops every task and resets the tick counter; called when the server stops. */
    static void clear() {
        synchronized (ACTIVE) {
            for (ScheduledTask task : ACTIVE) {
                task.cancelled = true;
            }
            ScheduledTask incoming;
            while ((incoming = INCOMING.poll()) != null) {
                incoming.cancelled = true;
            }
            ACTIVE.clear();
            currentTick = 0;
        }
    }

    /** Handle to a scheduled task; safe to cancel from any thread. */
    public interface Task {
        /** Stops a pending or repeating task; no-op once it has run (one-shot) or been cancelled. */
        void cancel();

        boolean isCancelled();

        /** {@code true} if a one-shot task has already run. Repeating tasks never become done. */
        boolean isDone();
    }

    private static final class ScheduledTask implements Task {
        final Runnable action;
        final int periodTicks;   // 0 = one-shot
        long nextRunTick;
        volatile boolean cancelled;
        volatile boolean done;

        ScheduledTask(Runnable action, long nextRunTick, int periodTicks) {
            this.action = action;
            this.nextRunTick = nextRunTick;
            this.periodTicks = periodTicks;
        }

        @Override
        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return this.cancelled;
        }

        @Override
        public boolean isDone() {
            return this.done;
        }
    }
}
