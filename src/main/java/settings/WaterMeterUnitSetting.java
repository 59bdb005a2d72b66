/*
 * Stores a unit code for water meter 1 or 2. getSettingId picks the property from the index and
 * returns null for any other value, such as the 0 a ResultCode-built instance keeps.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class WaterMeterUnitSetting extends IndexedSetting {

    private int unit;

    public WaterMeterUnitSetting(int index, int unit) {
        super(index);
        this.unit = unit;
    }

    public WaterMeterUnitSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getWaterMeter1Unit; }
        else if (index == 2) { return ConfigProperty.getWaterMeter2Unit; }
        else { return null; }
    }

    public int getUnit() {
        return unit;
    }

}
