/*
 * Reports a fixed config key and the GET access type to BaseProperty, through two overrides with
 * no state.
 */
package wmreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests
 * ConfigProperty.getWaterMeterSampleIntervalInSec with GET access.
 */
public class WaterMeterSampleIntervalProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        // The key's name carries InSec, while the class name leaves it out.
        return ConfigProperty.getWaterMeterSampleIntervalInSec;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
