/*
 * Pairs the getAntifreezeFlushIntervalSeconds property id with an int value; the int constructor
 * fills the value, while the ResultCode constructor sets request to a Request over that code,
 * value staying 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class AntifreezeFlushIntervalSecondsSetting extends ConfigSetting {

    private int value;

    public AntifreezeFlushIntervalSecondsSetting(int value) {
        this.value = value;
    }

    public AntifreezeFlushIntervalSecondsSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAntifreezeFlushIntervalSeconds;
    }

    public int getValue() { return value; }
}
