package app.events;

/**
 * SingleValuePickerAdapter posts it when a locked
 * row is tapped. It carries nothing.
 */
public class LockedItemSelectedEvent {

    public LockedItemSelectedEvent() {
    }
}
