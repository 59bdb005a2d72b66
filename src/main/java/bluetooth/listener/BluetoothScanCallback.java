/*
 * Callback contract for a device scan: it receives each discovered device, the end of the scan,
 * and changes of state.
 */
package bluetooth.listener;

import com.garraro.adi.enums.BTState;
import com.garraro.adi.models.DeviceDiscoveredModel;

public interface BluetoothScanCallback {
    void onDeviceDiscovered(DeviceDiscoveredModel device);
    void onScanFinished();
    void onStateChanged(BTState state);
}
