/*
 * Holds the pressure flush threshold as read back, or a result code held in the inherited request.
 * getSettingId returns the same ConfigProperty that PressureFlushThresholdProperty asks for, which
 * ties this reply to that request.
 */
package flushsettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getPressureFlushThreshold read; the ResultCode constructor leaves value 0 and sets
 * request.
 */
public class PressureFlushThresholdRead extends ConfigSetting {

    private int value;

    public PressureFlushThresholdRead(int value) {
        this.value = value;
    }

    public PressureFlushThresholdRead(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getPressureFlushThreshold;
    }

    /**
     * In the result-code form this reads 0, the same as a stored threshold of 0.
     */
    public int getThreshold() {
        return value;
    }
}
