/*
 * Supplies BaseProperty with constant answers for which config key to request and with what
 * access; it keeps no state.
 */
package wmreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests ConfigProperty.getWaterMeterSampleTimeInSec
 * with GET access.
 */
public class WaterMeterSampleTimeProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterSampleTimeInSec;
    }

    @Override
    public AccessType getAccessType() {
        // GET on every call.
        return AccessType.GET;
    }
}
