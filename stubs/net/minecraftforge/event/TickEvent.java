// Stand-in for Forge 47's net.minecraftforge.event.TickEvent, reduced to the server tick.
package net.minecraftforge.event;

/** Stand-in for Forge's tick events. */
public class TickEvent {

    /** Whether the event is posted before or after the tick's work. */
    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** The two phases of a tick. */
    public enum Phase {
        START, END
    }

    /** Posted twice each server tick, once a phase. */
    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(phase);
        }
    }
}
