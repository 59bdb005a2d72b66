/*
 * Holds an int for getConsecutiveCyclesNumber; constructed from a value it exposes that value,
 * constructed from a ResultCode it only sets the inherited request to a new Request, value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class ConsecutiveCyclesNumberSetting extends ConfigSetting {

    private int value;

    public ConsecutiveCyclesNumberSetting(int value) {
        this.value = value;
    }

    public ConsecutiveCyclesNumberSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getConsecutiveCyclesNumber;
    }

    public int getValue() {
        return value;
    }
}
