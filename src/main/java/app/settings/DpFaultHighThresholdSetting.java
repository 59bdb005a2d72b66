/*
 * Carries an int for getDpFaultHighThreshold; a ResultCode-built instance holds a Request made
 * from that code in the inherited request field and reports value 0 through getValue.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpFaultHighThresholdSetting extends ConfigSetting {

    private int value;

    public DpFaultHighThresholdSetting(int value) {
        this.value = value;
    }

    public DpFaultHighThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpFaultHighThreshold;
    }

    public int getValue() {
        return value;
    }

}
