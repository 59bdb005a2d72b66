/*
 * Holds the water meter sample interval in seconds as read back, or a result code in the inherited
 * request. WaterMeterSampleIntervalWriteSetting writes the same quantity through the set property.
 */
package metersettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getWaterMeterSampleIntervalInSec read; the ResultCode constructor leaves value 0
 * and sets request.
 */
public class WaterMeterSampleIntervalSetting extends ConfigSetting {

    private int value;

    public WaterMeterSampleIntervalSetting(int value) {
        this.value = value;
    }

    public WaterMeterSampleIntervalSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterSampleIntervalInSec;
    }

    /**
     * In the result-code form this reads 0, which by value alone looks like a zero interval.
     */
    public int getValue() {
        return value;
    }
}
