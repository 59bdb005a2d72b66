/*
 * Int setting tied to getAntifreezeFlushTemperatureThreshold; the constructor used decides the
 * content, either a value read back by getValue or a Request built from a ResultCode, with value
 * left 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class AntifreezeFlushTemperatureThresholdSetting extends ConfigSetting {

    private int value;

    public AntifreezeFlushTemperatureThresholdSetting(int value) {
        this.value = value;
    }

    public AntifreezeFlushTemperatureThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAntifreezeFlushTemperatureThreshold;
    }

    public int getValue() { return value; }
}
