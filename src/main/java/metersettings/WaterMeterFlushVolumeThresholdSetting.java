/*
 * Holds the water meter flush volume threshold as read back, or a result code kept in the
 * inherited request. getSettingId gives the get property, while
 * WaterMeterFlushVolumeThresholdWriteSetting carries the matching set property.
 */
package metersettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getWaterMeterFlushVolumeThreshold read; the ResultCode constructor leaves value 0
 * and sets request.
 */
public class WaterMeterFlushVolumeThresholdSetting extends ConfigSetting {

    private int value;

    public WaterMeterFlushVolumeThresholdSetting(int value) {
        this.value = value;
    }

    public WaterMeterFlushVolumeThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterFlushVolumeThreshold;
    }

    /**
     * In the result-code form this reads 0, which a real threshold of 0 would also give.
     */
    public int getValue() {
        return value;
    }
}
