/*
 * Wraps a GattClient as DeviceInfo for device lists. Address, native name and full name come
 * straight from the client. getCount() returns the RSSI band that RssiBands.classify assigned when
 * the item was built.
 */
package app.ble3;

import com.garraro.adip_logic.framework.DeviceInfo;

import app.ble2.RssiBands;
import pb.GattClient;

public class DeviceListItem extends DeviceInfo<GattClient> {
    private int index;
    private GattClient device;

    public DeviceListItem(GattClient device) {
        this.device = device;
        // The band is taken once from the RSSI at construction time and only changes through
        // setIndex().
        setIndex(RssiBands.classify(device.getRssi()));
    }

    @Override
    public String getAddress2() {
        return device.getMacAddress();
    }

    @Override
    public String getDeviceName() {
        return device.getNativeName();
    }

    @Override
    public String getFullName() {
        return device.getName();
    }

    @Override
    public int getCount() {
        return index;
    }

    @Override
    public GattClient getDevice() {
        return device;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
