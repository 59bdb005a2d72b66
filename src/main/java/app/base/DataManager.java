package app.base;

import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.framework.DeviceResponse;

import app.device.NotificationEvent;
import app.events.DeviceListener;

/**
 * Base of CommunicationManager: the manager is the listener of its device
 * and is told the details of the device it is given (onDeviceInfo).
 */
public abstract class DataManager implements DeviceListener<Device, byte[], NotificationEvent, DeviceResponse> {

    public void onDeviceInfo(DeviceInfo deviceInfo) {
    }
}
