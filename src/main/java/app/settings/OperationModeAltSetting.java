/*
 * Int setting whose getSettingId gives getOperationMode, the same property OperationModeSetting
 * reports; built from a ResultCode it holds a Request over that code and value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class OperationModeAltSetting extends ConfigSetting {

    private int value;

    public OperationModeAltSetting(int value) {
        this.value = value;
    }

    public OperationModeAltSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getOperationMode;
    }

    public int getValue() {
        return value;
    }

}
