package app.bluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.os.ParcelUuid;

import app.timing.Interval;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: connection settings of
 * one device (a pb.GattClient).
 */
public class DeviceConfig {

    /**
     * Wait before a connection the retry policy allows is tried again.
     */
    public Interval connectInterval = Interval.CONNECT_INTERVAL;

    /**
     * Let the system connect again by itself when the device comes back in range.
     */
    public boolean autoReconnect;

    /**
     * Ask for the high connection priority once the link is up.
     */
    public boolean keepAlive;

    public static DeviceConfig newInstance() {
        return new DeviceConfig();
    }

    /**
     * Devices advertising any of these services.
     */
    public static class ScanFilter {

        private final List<UUID> uuids;

        public ScanFilter(List<UUID> uuids) {
            this.uuids = uuids;
        }

        public List<android.bluetooth.le.ScanFilter> toFilters() {
            List<android.bluetooth.le.ScanFilter> filters = new ArrayList<>();
            for (UUID uuid : uuids) {
                filters.add(new android.bluetooth.le.ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
            return filters;
        }
    }
}
