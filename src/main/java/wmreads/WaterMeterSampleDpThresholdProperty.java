/*
 * Two constant overrides supply BaseProperty with the config key and access type; nothing here
 * changes between calls.
 */
package wmreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests
 * ConfigProperty.getWaterMeterSampleDpThreshold with GET access.
 */
public class WaterMeterSampleDpThresholdProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterSampleDpThreshold;
    }

    @Override
    public AccessType getAccessType() {
        // Always GET, so this property is only ever read.
        return AccessType.GET;
    }
}
