package app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * A list row was picked. The list adapters post it
 * with the row position and the row's item; screens subscribe it.
 */
public class ItemSelectedEvent {

    private final int position;
    private final Object item;

    public ItemSelectedEvent(int position, Object item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public Object getItem() {
        return item;
    }

    public Object getValue() {
        return item;
    }

    /**
     * Called by a subscriber that has handled the pick: the bus stops delivering it to the
     * subscribers after this one (only valid inside a posting-thread subscriber method).
     */
    public void consume() {
        EventBus.getDefault().cancelEventDelivery(this);
    }
}
