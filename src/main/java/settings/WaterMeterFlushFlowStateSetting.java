/*
 * Carries the water meter flush flow on/off flag, reported under
 * ConfigProperty.getWaterMeterFlushMethodFlowState. The boolean constructor sets the flag. The
 * ResultCode constructor only creates a Request in the inherited request field, so the flag stays
 * false. getValue mirrors the named getter.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class WaterMeterFlushFlowStateSetting extends ConfigSetting {

    private boolean flushFlowState;

    public WaterMeterFlushFlowStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public WaterMeterFlushFlowStateSetting(boolean flushFlowState) {
        this.flushFlowState = flushFlowState;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getWaterMeterFlushMethodFlowState;
    }

    public boolean getFlushFlowState() {
        return flushFlowState;
    }

    public boolean getValue() {
        return flushFlowState;
    }
}
