/*
 * Holds the water meter sampling interval for ConfigProperty.getWaterMeterSamplingInterval. The
 * int constructor stores the interval. The ResultCode constructor only wraps the code in a new
 * Request in the inherited request field, so the interval reads 0. getValue returns the same field
 * as the named getter.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class WaterMeterSamplingIntervalSetting extends ConfigSetting {

    private int waterMeterSamplingInterval;

    public WaterMeterSamplingIntervalSetting(int waterMeterSamplingInterval) {
        this.waterMeterSamplingInterval = waterMeterSamplingInterval;
    }

    public WaterMeterSamplingIntervalSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterSamplingInterval;
    }

    public int getWaterMeterSamplingInterval() {
        return waterMeterSamplingInterval;
    }

    public int getValue() {
        return waterMeterSamplingInterval;
    }

}
