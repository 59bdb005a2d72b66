/*
 * Holds the water meter sample Dp threshold as read back, or a result code in the inherited
 * request. Its get property pairs with the set property used by
 * WaterMeterSampleDpThresholdWriteSetting.
 */
package metersettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getWaterMeterSampleDpThreshold read; the ResultCode constructor leaves value 0 and
 * sets request.
 */
public class WaterMeterSampleDpThresholdSetting extends ConfigSetting {

    private int value;

    public WaterMeterSampleDpThresholdSetting(int value) {
        this.value = value;
    }

    public WaterMeterSampleDpThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterSampleDpThreshold;
    }

    /**
     * In the result-code form this reads 0, the same as a real threshold of 0.
     */
    public int getValue() {
        return value;
    }
}
