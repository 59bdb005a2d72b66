/*
 * Holds the RTU address, reported under ConfigProperty.getRTUAddress. The int constructor stores
 * the address. The ResultCode constructor wraps the code in a new Request in the inherited request
 * field, so the address stays 0. getValue mirrors getRtuAddress.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class RtuAddressSetting extends ConfigSetting {

    private int rtuAddress;

    public RtuAddressSetting(int rtuAddress) {
        this.rtuAddress = rtuAddress;
    }

    public RtuAddressSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getRTUAddress;
    }

    public int getRtuAddress() {
        return rtuAddress;
    }

    public int getValue() {
        return rtuAddress;
    }
}
