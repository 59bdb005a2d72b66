/*
 * Int setting tied to getDwellTime; built from a ResultCode it carries a Request wrapping that
 * code in the inherited request field, with getValue returning 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DwellTimeSetting extends ConfigSetting {

    private int value;

    public DwellTimeSetting(int value) {
        this.value = value;
    }

    public DwellTimeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDwellTime;
    }

    public int getValue() {
        return value;
    }

}
