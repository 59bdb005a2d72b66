package app.base;

import java.util.Date;

import app.bluetooth.ConnectionEvent;
import com.garraro.adip_logic.framework.DeviceInfo;

/**
 * Base of the BLE devices (DeviceBase and its back ends): holds the link
 * state that the communication manager reads, the time of the last reply and the device details.
 */
public abstract class Device<TDeviceDetails, TDevice> {

    /**
     * Last link state; the devices set it through setState and the manager reads it on every state
     * change.
     */
    public ConnectionEvent state = ConnectionEvent.unknown;

    /**
     * Time the last response was delivered.
     */
    protected Date lastUpdated;

    private DeviceInfo<TDeviceDetails> details;

    protected void setDeviceInfo(DeviceInfo<TDeviceDetails> deviceInfo) {
        this.details = deviceInfo;
    }

    public DeviceInfo<TDeviceDetails> getDeviceInfo() {
        return details;
    }
}
