/*
 * Two overrides with no state give BaseProperty the config key and access type it reads for this
 * property.
 */
package wmreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests ConfigProperty.getWaterMeterState with GET
 * access.
 */
public class WaterMeterStateProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterState;
    }

    @Override
    public AccessType getAccessType() {
        // Always GET; no other access type is returned.
        return AccessType.GET;
    }
}
