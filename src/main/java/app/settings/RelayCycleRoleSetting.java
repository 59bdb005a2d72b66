/*
 * Carries an int for getRelayCycleRole; the ResultCode constructor puts a new Request over the
 * code into the inherited request field, so value remains 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class RelayCycleRoleSetting extends ConfigSetting {

    private int value;

    public RelayCycleRoleSetting(int value) {
        this.value = value;
    }

    public RelayCycleRoleSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getRelayCycleRole;
    }

    public int getValue() {
        return value;
    }

}
