package app.events.scan;

/**
 * Posted around a parameter read or write: true before it is
 * queued, false when it has finished (the name is the one BleController and AdiPModel import).
 */
public class DpSetPoint {

    public DpSetPoint(boolean busy) {
    }
}
