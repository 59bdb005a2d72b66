/*
 * Menu entries, each holding in the public final title field the string resource id for its label.
 * UNDEFINED uses the generic undefined string.
 */
package com.garraro.adi.enums;

import com.garraro.adi.R;

/**
 * This enum represent the menu item list
 */
public enum MenuItem {
    ONLINE_STATUS(R.string.current_status_title),
    COUNTERS(R.string.counters_title) ,
    ALERTS(R.string.alerts_empty_title),
    REPORTS(R.string.reports_title),
    HISTORY(R.string.history_title),
    WATER_METER(R.string.water_meter_title),
    UNDEFINED(R.string.undefined);

    public final int title;

    MenuItem(int title)
    {
        this.title = title;
    }
}
