package pb;

import java.util.List;

import android.bluetooth.BluetoothGattService;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves (the name is the one the
 * device back ends import): the part of a GattClient that lists the discovered services.
 */
public abstract class DpMethodState {

    public abstract List<BluetoothGattService> getServices();
}
