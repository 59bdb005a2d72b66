/*
 * Holds the analog input stabilization time for ConfigProperty.getAnalogInputStabilizationTime. A
 * value comes only through the int constructor. The ResultCode constructor builds a Request in the
 * inherited request field instead and leaves the time at 0. getValue returns the same field as the
 * named getter.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class AnalogInputStabilizationTimeSetting extends ConfigSetting {

    private int analogInputStabilizationTime;

    public AnalogInputStabilizationTimeSetting(int analogInputStabilizationTime) {
        this.analogInputStabilizationTime = analogInputStabilizationTime;
    }

    public AnalogInputStabilizationTimeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAnalogInputStabilizationTime;
    }

    public int getAnalogInputStabilizationTime() {
        return analogInputStabilizationTime;
    }

    public int getValue() {
        return analogInputStabilizationTime;
    }
}
