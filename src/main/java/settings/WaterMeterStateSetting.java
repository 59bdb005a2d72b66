/*
 * Holds the on/off state of the unnumbered water meter or of meter 1 or 2, selected by the
 * inherited index. getSettingId maps 0, 1 and 2 to their properties, and any other index yields
 * null.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class WaterMeterStateSetting extends IndexedSetting {

    private boolean state;

    public WaterMeterStateSetting(int index, boolean state) {
        super(index);
        this.state = state;
    }

    public WaterMeterStateSetting(ResultCode resultCode) {
        super(resultCode);
    }

    /**
     * Uses index 0, the same index a ResultCode-built instance has, so both resolve to
     * ConfigProperty.getWaterMeterState.
     */
    public WaterMeterStateSetting(boolean state) {
        super(0);
        this.state = state;
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 0) { return ConfigProperty.getWaterMeterState; }
        else if (index == 1) { return ConfigProperty.getWaterMeter1State; }
        else if (index == 2) { return ConfigProperty.getWaterMeter2State; }
        else { return null; }
    }

    public boolean getState() {
        return state;
    }
}
