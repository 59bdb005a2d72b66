/*
 * Holds no state, so every instance makes an identical request. The reply pairs with
 * PressureFlushTimeThresholdRead, whose getSettingId returns this same ConfigProperty.
 */
package flushreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests
 * ConfigProperty.getPressureFlushTimeThreshold with GET access.
 */
public class PressureFlushTimeThresholdProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getPressureFlushTimeThreshold;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
