package events;

import com.garraro.adi.enums.FlushReason;

/**
 * ReportsParametersMenuControl posts it when a flush
 * reason box is toggled; value is the box state after the toggle. ReportsFragment subscribes it.
 */
public class FlushReasonEvent {

    private final FlushReason key;
    private final boolean value;

    public FlushReasonEvent(FlushReason key, boolean value) {
        this.key = key;
        this.value = value;
    }

    public FlushReason getKey() {
        return key;
    }

    public boolean getValue() {
        return value;
    }
}
