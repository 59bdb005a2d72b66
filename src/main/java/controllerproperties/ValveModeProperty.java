/*
 * Supplies BaseProperty with getValveMode as its configuration key and GET as its access type; the
 * class holds no state.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class ValveModeProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getValveMode;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
