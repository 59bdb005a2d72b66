/*
 * Holds the external dp address for ConfigProperty.getExternalDpAddress. The int constructor
 * stores the address. The ResultCode constructor puts a new Request in the inherited request field
 * and leaves the address at 0. getValue and the named getter read one field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class ExternalDpAddressSetting extends ConfigSetting {

    private int externalDpAddress;

    public ExternalDpAddressSetting(int externalDpAddress) {
        this.externalDpAddress = externalDpAddress;
    }

    public ExternalDpAddressSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getExternalDpAddress;
    }

    public int getExternalDpAddress() {
        return externalDpAddress;
    }

    public int getValue() {
        return externalDpAddress;
    }
}
