/*
 * Int setting tied to getDpDelayInSeconds: the int constructor supplies the result of getValue,
 * while the ResultCode constructor wraps the code in a Request, value staying at 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpDelayInSecondsSetting extends ConfigSetting {

    private int value;

    public DpDelayInSecondsSetting(int value) {
        this.value = value;
    }

    public DpDelayInSecondsSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpDelayInSeconds;
    }

    public int getValue() {
        return value;
    }

}
