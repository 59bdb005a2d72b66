/*
 * Channel-independent GET request for the stabilization time: with no channel field,
 * getConfigProperty always returns one constant and never null, unlike the per-channel properties.
 */
package analogreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests
 * ConfigProperty.getAnalogInputStabilizationTime with GET access.
 */
public class AnalogInputStabilizationTimeProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getAnalogInputStabilizationTime;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
