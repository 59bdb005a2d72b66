/*
 * Reads the role of water meter 1 or 2 as a GET property, with the meter chosen by the index given
 * at construction.
 */
package app.settings.meter;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class MeterRoleRead extends BaseProperty {
    private int meterIndex;

    public MeterRoleRead(int meterIndex) {
        this.meterIndex = meterIndex;
    }

    /**
     * Any index other than 1 or 2 yields null, so no config key is produced.
     */
    @Override
    public ConfigProperty getConfigProperty() {
        if (this.meterIndex == 1) {
            return ConfigProperty.getWaterMeter1Role;
        } else if (this.meterIndex == 2) {
            return ConfigProperty.getWaterMeter2Role;
        }
        return null;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
