/*
 * Holds the downstream valve address for ConfigProperty.getDownStreamValveAddress, a property name
 * spelled with a capital S. The int constructor sets the address. The ResultCode constructor only
 * creates a Request in the inherited request field, leaving the address 0. Both getters read one
 * field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class DownstreamValveAddressSetting extends ConfigSetting {

    private int downstreamValveAddress;

    public DownstreamValveAddressSetting(int downstreamValveAddress) {
        this.downstreamValveAddress = downstreamValveAddress;
    }

    public DownstreamValveAddressSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDownStreamValveAddress;
    }

    public int getDownstreamValveAddress() {
        return downstreamValveAddress;
    }

    public int getValue() {
        return downstreamValveAddress;
    }
}
