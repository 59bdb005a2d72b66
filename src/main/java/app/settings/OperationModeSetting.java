/*
 * Holds an int for getOperationMode, the property OperationModeAltSetting also reports; the
 * ResultCode constructor wraps the code in a Request in the inherited request field, value staying
 * 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class OperationModeSetting extends ConfigSetting {

    private int value;

    public OperationModeSetting(int value) {
        this.value = value;
    }

    public OperationModeSetting(ResultCode resultCode) {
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
