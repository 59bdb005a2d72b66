/*
 * Supplies BaseProperty with getAntifreezeFlushTemperatureThreshold as its configuration key and
 * GET as its access type; the class holds no state.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class AntifreezeFlushTemperatureThresholdProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getAntifreezeFlushTemperatureThreshold;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
