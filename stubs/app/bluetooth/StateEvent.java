package app.bluetooth;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: the scanner went from one
 * state to another.
 */
public class StateEvent {

    private final ScannerState previous;
    private final ScannerState current;

    public StateEvent(ScannerState previous, ScannerState current) {
        this.previous = previous;
        this.current = current;
    }

    /**
     * True when the scanner entered or left the given state.
     */
    public boolean involves(ScannerState state) {
        return previous == state || current == state;
    }
}
