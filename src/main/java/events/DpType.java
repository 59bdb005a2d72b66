package events;

/**
 * Posted by AdiPModel when a parameter write finished (the name
 * is the one AdiPModel imports; subscribers know it as the set-parameter-finished event).
 */
public class DpType {

    private final boolean success;

    public DpType(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
