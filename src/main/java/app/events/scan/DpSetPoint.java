package app.events.scan;

/**
 * Written for a missing event class. Posted around a parameter read or write: true before it is
 * queued, false when it has finished (the name is the one BleController and AdiPModel import).
 */
public class DpSetPoint {

    private final boolean busy;

    public DpSetPoint(boolean busy) {
        this.busy = busy;
    }
}
