/*
 * Bluetooth discovery and connection states, each paired with a status text taken from the app's
 * string resources. IDLE, DISABLED, ENABLED and DISCONNECTING carry empty text, and TIMEOUT
 * carries the literal "FINISHED".
 */
package com.garraro.adi.enums;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public enum BTState {
    IDLE(""),
    /**
     * These strings are read through MyApp.getInstance() when the enum class is first loaded. The
     * application instance must therefore exist before any BTState is touched, and the stored
     * texts do not change afterwards.
     */
    STATE_OFF(MyApp.getInstance().getString(R.string.SiteDiscovery_check_bluetooth_connectivity)),
    PERMISSION_OFF(MyApp.getInstance().getString(R.string.SiteDiscovery_location_permission_not_granted)),
    LOCATION_OFF(MyApp.getInstance().getString(R.string.SiteDiscovery_location_provider_disabled)),
    DISABLED(""),
    ENABLED(""),
    DISCOVERING(MyApp.getInstance().getString(R.string.SiteDiscovery_discovering_adip_devices)),
    DISCOVERED(MyApp.getInstance().getString(R.string.SiteDiscovery_discovered_adip_device)),
    NO_RESULT(MyApp.getInstance().getString(R.string.SiteDiscovery_no_adip_device_found)),
    CONNECTING(MyApp.getInstance().getString(R.string.SiteDiscovery_connect_to_adip_device)),
    CONNECTED(MyApp.getInstance().getString(R.string.SiteDiscovery_connected_to_adip_device)),
    DISCONNECTING(""),
    TIMEOUT("FINISHED"),
    /**
     * DISCONNECTED shows the same text as NO_RESULT.
     */
    DISCONNECTED(MyApp.getInstance().getString(R.string.SiteDiscovery_no_adip_device_found));
    private String value;
    BTState(String value) {
        this.value=value;
    }
    public String getValue(){
        return value;
    }
}
