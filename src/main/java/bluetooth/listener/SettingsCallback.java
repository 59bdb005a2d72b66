/*
 * Listener for changes to the name, auto-connect, visibility and power settings, each reported
 * with its new value.
 */
package bluetooth.listener;

public interface SettingsCallback {
    void onNameChanged(String name);
    void onAutoConnectChanged(boolean enabled);
    void onVisibilityChanged(boolean visible);
    void onPowerChanged(boolean enabled);
}
