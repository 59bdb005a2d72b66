/*
 * Int setting reported as getDpSetPoint; the ResultCode constructor only stores a new Request
 * built from that code in the inherited request field, so value keeps its default 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpSetPointSetting extends ConfigSetting {

    private int value;

    public DpSetPointSetting(int value) {
        this.value = value;
    }

    public DpSetPointSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpSetPoint;
    }

    public int getValue() {
        return value;
    }

}
