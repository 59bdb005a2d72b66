/*
 * Stores a role code for water meter 1 or 2. getSettingId picks the property from the index and
 * returns null for any other index, including the 0 the ResultCode constructor leaves.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class WaterMeterRoleSetting extends IndexedSetting {

    private int role;

    public WaterMeterRoleSetting(int index, int role) {
        super(index);
        this.role = role;
    }

    public WaterMeterRoleSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getWaterMeter1Role; }
        else if (index == 2) { return ConfigProperty.getWaterMeter2Role; }
        else { return null; }
    }

    public int getRole() {
        return role;
    }
}
