/*
 * Boolean setting for getSolenoidOutput_2: the boolean constructor stores the flag returned by
 * getValue, and the ResultCode constructor wraps that code in a Request, leaving the flag false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class SolenoidOutput2Setting extends ConfigSetting {

    private boolean value;

    public SolenoidOutput2Setting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public SolenoidOutput2Setting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getSolenoidOutput_2;
    }

    public boolean getValue() {
        return value;
    }

}
