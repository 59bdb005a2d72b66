/*
 * Configures the framework's CommunicationManager for controller requests carried as batches of
 * GATT requests with byte-array payloads. It hands the superclass a primary adapter and a
 * secondary adapter from the AdiController singleton, plus a library from the BleLibraryFactory
 * singleton. Every overridden method only delegates to the superclass.
 */
package app.device;

import app.ble2.AdiController;
import app.ble2.BleLibraryFactory;
import app.base.Device;
import app.bluetooth.ConnectionEvent;
import app.request.ControllerRequest;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.DeviceInfo;
import device.message.Message2;

public class BleCentral extends CommunicationManager<ControllerRequest, Message2, RequestBatch, BleResult, byte[]> {

    public BleCentral() {
        super(AdiController.getInstance().createPrimaryAdapter(),
                AdiController.getInstance().createSecondaryAdapter(),
                BleLibraryFactory.getInstance().createLibrary());
    }

    @Override
    public void onDeviceInfo(DeviceInfo connection) {
        super.onDeviceInfo(connection);
    }


    @Override
    protected void updateState(Device identifier, ConnectionEvent event) {
        super.updateState(identifier, event);
    }



    @Override
    public void setKeepAlive(boolean keepAlive) {
        super.setKeepAlive(keepAlive);
    }
}
