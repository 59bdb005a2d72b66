/*
 * Holds the system dp device address for ConfigProperty.getSystemDpDeviceAddress. The int
 * constructor sets the address. The ResultCode constructor only builds a Request in the inherited
 * request field, leaving the address 0. getValue and the named getter return the same field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class SystemDpDeviceAddressSetting extends ConfigSetting {

    private int systemDpDeviceAddress;

    public SystemDpDeviceAddressSetting(int systemDpDeviceAddress) {
        this.systemDpDeviceAddress = systemDpDeviceAddress;
    }

    public SystemDpDeviceAddressSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getSystemDpDeviceAddress;
    }

    public int getSystemDpDeviceAddress() {
        return systemDpDeviceAddress;
    }

    public int getValue() {
        return systemDpDeviceAddress;
    }
}
