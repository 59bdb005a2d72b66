/*
 * A read-only setting that always requests ConfigProperty.getWaterMeterSamplingInterval with GET
 * access; everything else comes from BaseProperty.
 */
package app.settings.meter;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class SamplingIntervalRead extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterSamplingInterval;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
