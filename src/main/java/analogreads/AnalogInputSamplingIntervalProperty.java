/*
 * Channel-independent GET request for the sampling interval: getConfigProperty always returns the
 * same constant, so unlike the per-channel analog properties it never gives null.
 */
package analogreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: requests
 * ConfigProperty.getAnalogInputSamplingInterval with GET access.
 */
public class AnalogInputSamplingIntervalProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getAnalogInputSamplingInterval;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
