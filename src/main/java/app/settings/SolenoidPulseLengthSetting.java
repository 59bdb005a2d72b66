/*
 * Int setting tied to getSolenoidPulseLength; constructed from a ResultCode it holds only a
 * Request over that code in the inherited request field, with getValue returning 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class SolenoidPulseLengthSetting extends ConfigSetting {

    private int value;

    public SolenoidPulseLengthSetting(int value) {
        this.value = value;
    }

    public SolenoidPulseLengthSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getSolenoidPulseLength;
    }

    public int getValue() {
        return value;
    }

}
