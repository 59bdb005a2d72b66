/*
 * Holds an int for getValveMode; when built from a ResultCode it stores a Request over that code
 * in the inherited request field instead, and getValue returns 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class ValveModeSetting extends ConfigSetting {

    private int value;

    public ValveModeSetting(int value) {
        this.value = value;
    }

    public ValveModeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getValveMode;
    }

    public int getValue() {
        return value;
    }

}
