/*
 * Holds no state, so every instance makes the same request. The reply is matched by the identical
 * ConfigProperty that PressureFlushThresholdRead returns from getSettingId.
 */
package flushreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests ConfigProperty.getPressureFlushThreshold
 * with GET access.
 */
public class PressureFlushThresholdProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getPressureFlushThreshold;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
