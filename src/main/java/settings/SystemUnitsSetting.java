/*
 * Holds the system units code for ConfigProperty.getSystemUnits. The int constructor stores the
 * code. The ResultCode constructor places a new Request in the inherited request field and leaves
 * the code 0. Both getters read one field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class SystemUnitsSetting extends ConfigSetting {

    private int systemUnits;

    public SystemUnitsSetting(int systemUnits) {
        this.systemUnits = systemUnits;
    }

    public SystemUnitsSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getSystemUnits;
    }

    public int getSystemUnits() {
        return systemUnits;
    }

    public int getValue() {
        return systemUnits;
    }
}
