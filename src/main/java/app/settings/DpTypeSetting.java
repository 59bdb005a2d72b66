/*
 * Reports getDpType as its property; the int constructor records the value in a private field, and
 * the ResultCode constructor wraps the code in a Request.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpTypeSetting extends ConfigSetting {

    private int value;

    public DpTypeSetting(int value) {
        this.value = value;
    }

    public DpTypeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpType;
    }

}
