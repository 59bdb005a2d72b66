/*
 * Holds the water meter irrigation log dp threshold for
 * ConfigProperty.getWaterMeterIrrigationLogDpThreshold. The threshold is set only by the int
 * constructor. The ResultCode constructor puts a new Request in the inherited request field and
 * leaves the threshold at 0. getValue and the named getter both return that one field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class WaterMeterIrrigationLogDpThresholdSetting extends ConfigSetting {

    private int waterMeterIrrigationLogDpThreshold;

    public WaterMeterIrrigationLogDpThresholdSetting(int waterMeterIrrigationLogDpThreshold) {
        this.waterMeterIrrigationLogDpThreshold = waterMeterIrrigationLogDpThreshold;
    }

    public WaterMeterIrrigationLogDpThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterIrrigationLogDpThreshold;
    }

    public int getWaterMeterIrrigationLogDpThreshold() {
        return waterMeterIrrigationLogDpThreshold;
    }

    public int getValue() {
        return waterMeterIrrigationLogDpThreshold;
    }
}
