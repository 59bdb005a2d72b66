/*
 * Holds the water meter sample time in seconds as read back, or a result code in the inherited
 * request. WaterMeterSampleTimeWriteSetting writes the same quantity through the set property.
 */
package metersettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getWaterMeterSampleTimeInSec read; the ResultCode constructor leaves value 0 and
 * sets request.
 */
public class WaterMeterSampleTimeSetting extends ConfigSetting {

    private int value;

    public WaterMeterSampleTimeSetting(int value) {
        this.value = value;
    }

    public WaterMeterSampleTimeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterSampleTimeInSec;
    }

    /**
     * In the result-code form this reads 0, the same as a real zero sample time.
     */
    public int getValue() {
        return value;
    }
}
