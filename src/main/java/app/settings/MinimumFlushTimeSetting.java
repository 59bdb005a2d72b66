/*
 * Int setting tied to getMinimumFlushTime; one constructor stores the value, the other wraps a
 * ResultCode in a Request for the inherited request field and leaves value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class MinimumFlushTimeSetting extends ConfigSetting {

    private int value;

    public MinimumFlushTimeSetting(int value) {
        this.value = value;
    }

    public MinimumFlushTimeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getMinimumFlushTime;
    }

    public int getValue() {
        return value;
    }

}
