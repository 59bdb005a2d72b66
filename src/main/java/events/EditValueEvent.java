package events;

/**
 * The text confirmed in AdiEditValueDialog or
 * AdiEditIpAddressDialog, with the id of the view it was opened for.
 */
public class EditValueEvent {

    private final String value;
    private final int viewId;

    public EditValueEvent(String value, int viewId) {
        this.value = value;
        this.viewId = viewId;
    }

    public String getValue() {
        return value;
    }

    public int getViewId() {
        return viewId;
    }
}
