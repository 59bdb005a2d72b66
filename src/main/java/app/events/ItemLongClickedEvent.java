package app.events;

/**
 * A list row was long-pressed. SiteListAdapter posts
 * it with the row position; SiteControllerListActivity subscribes it.
 */
public class ItemLongClickedEvent {

    private final int position;

    public ItemLongClickedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
