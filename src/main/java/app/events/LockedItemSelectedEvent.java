package app.events;

/**
 * Written for the build (no first-commit file): SingleValuePickerAdapter posts it when a locked
 * row is tapped. It carries nothing.
 */
public class LockedItemSelectedEvent {

    public LockedItemSelectedEvent() {
    }
}
