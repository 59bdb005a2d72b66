/*
 * Holds the int for getFlushTimeLimitInSeconds; when constructed from a ResultCode it stores a
 * Request over that code in the inherited request field and getValue yields 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class FlushTimeLimitInSecondsSetting extends ConfigSetting {

    private int value;

    public FlushTimeLimitInSecondsSetting(int value) {
        this.value = value;
    }

    public FlushTimeLimitInSecondsSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getFlushTimeLimitInSeconds;
    }

    public int getValue() {
        return value;
    }

}
