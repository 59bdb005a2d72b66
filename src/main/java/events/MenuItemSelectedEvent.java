package events;

import com.garraro.adi.enums.MenuItem;

/**
 * A bottom navigation tab was picked.
 * BottomNavMenuControl posts it; MainDashboardActivity
 * subscribes it.
 */
public class MenuItemSelectedEvent {

    private final MenuItem value;

    public MenuItemSelectedEvent(MenuItem value) {
        this.value = value;
    }

    public MenuItem getValue() {
        return value;
    }
}
