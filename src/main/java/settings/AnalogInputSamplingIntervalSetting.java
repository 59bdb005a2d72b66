/*
 * Holds the analog input sampling interval for ConfigProperty.getAnalogInputSamplingInterval. The
 * int constructor sets the value. The ResultCode constructor only puts a new Request in the
 * inherited request field, so the interval reads 0. getValue and the named getter return the same
 * field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class AnalogInputSamplingIntervalSetting extends ConfigSetting {

    private int analogInputSamplingInterval;

    public AnalogInputSamplingIntervalSetting(int analogInputSamplingInterval) {
        this.analogInputSamplingInterval = analogInputSamplingInterval;
    }

    public AnalogInputSamplingIntervalSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAnalogInputSamplingInterval;
    }

    public int getAnalogInputSamplingInterval() {
        return analogInputSamplingInterval;
    }

    public int getValue() {
        return analogInputSamplingInterval;
    }
}
