/*
 * A read-only setting that always requests ConfigProperty.getWaterMeterFlushMethodFlowState with
 * GET access; everything else comes from BaseProperty.
 */
package app.settings.meter;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class FlushMethodFlowStateRead extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getWaterMeterFlushMethodFlowState;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
