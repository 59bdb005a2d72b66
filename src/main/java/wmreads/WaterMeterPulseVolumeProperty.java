/*
 * Gives BaseProperty its config key and access type as constants; the class holds no fields of its
 * own.
 */
package wmreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests ConfigProperty.getWaterMeterPulseVolume
 * with GET access.
 */
public class WaterMeterPulseVolumeProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterPulseVolume;
    }

    @Override
    public AccessType getAccessType() {
        // Returns GET on every call, never a write type.
        return AccessType.GET;
    }
}
