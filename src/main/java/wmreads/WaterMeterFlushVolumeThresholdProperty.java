/*
 * Fixes the key and access type that BaseProperty asks for, through two overrides that keep no
 * state and return constants.
 */
package wmreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests
 * ConfigProperty.getWaterMeterFlushVolumeThreshold with GET access.
 */
public class WaterMeterFlushVolumeThresholdProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterFlushVolumeThreshold;
    }

    @Override
    public AccessType getAccessType() {
        // GET alone: this class declares no write access for the threshold.
        return AccessType.GET;
    }
}
