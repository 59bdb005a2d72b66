/*
 * Holds the pressure flush time threshold as read back, or a result code kept in the inherited
 * request. getSettingId returns the ConfigProperty that PressureFlushTimeThresholdProperty
 * requests, so reply and request share one key.
 */
package flushsettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getPressureFlushTimeThreshold read; the ResultCode constructor leaves value 0 and
 * sets request.
 */
public class PressureFlushTimeThresholdRead extends ConfigSetting {

    private int value;

    public PressureFlushTimeThresholdRead(int value) {
        this.value = value;
    }

    public PressureFlushTimeThresholdRead(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getPressureFlushTimeThreshold;
    }

    /**
     * In the result-code form this reads 0, the same as a real time threshold of 0.
     */
    public int getTimeThreshold() {
        return value;
    }
}
