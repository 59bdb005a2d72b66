package app.base;

import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.framework.DeviceResponse;

import app.device.NotificationEvent;
import app.events.DeviceListener;

/**
 * Written for the missing base of CommunicationManager: the manager is the listener of its device
 * and remembers the details of the device it was last given.
 */
public abstract class DataManager implements DeviceListener<Device, byte[], NotificationEvent, DeviceResponse> {

    protected DeviceInfo deviceInfo;

    public void onDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
