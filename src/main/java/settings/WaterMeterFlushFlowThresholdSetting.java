/*
 * Holds the water meter flush flow threshold for
 * ConfigProperty.getWaterMeterFlushMethodFlowThreshold. The int constructor stores the threshold.
 * The ResultCode constructor wraps the code in a new Request in the inherited request field
 * instead, leaving the threshold 0. getValue returns the same field as getFlushFlowThreshold.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class WaterMeterFlushFlowThresholdSetting extends ConfigSetting {

    private int flushFlowThreshold;

    public WaterMeterFlushFlowThresholdSetting(int flushFlowThreshold) {
        this.flushFlowThreshold = flushFlowThreshold;
    }

    public WaterMeterFlushFlowThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterFlushMethodFlowThreshold;
    }

    public int getFlushFlowThreshold() {
        return flushFlowThreshold;
    }

    public int getValue() {
        return flushFlowThreshold;
    }
}
