package ble;

import java.util.ArrayList;
import java.util.List;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: one scan for devices that
 * advertise any of the given service UUIDs, ended after timeoutMs.
 */
public class UuidScanner {

    private final String[] uuids;
    private final int timeoutMs;
    private ScanListener listener;

    public UuidScanner(String[] uuids, int timeoutMs) {
        this.uuids = uuids;
        this.timeoutMs = timeoutMs;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    ScanListener getListener() {
        return listener;
    }

    int getTimeoutMs() {
        return timeoutMs;
    }

    List<ScanFilter> getFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        for (String uuid : uuids) {
            filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid)).build());
        }
        return filters;
    }
}
