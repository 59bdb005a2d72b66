package events;

import com.garraro.adi.enums.MenuItem;

/**
 * Written for the build (no first-commit file): a bottom navigation tab was picked.
 * BottomNavMenuControl posts it (it imported it as DpFaultHighThreshold); MainDashboardActivity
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
