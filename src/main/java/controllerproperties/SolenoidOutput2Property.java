/*
 * Supplies BaseProperty with getSolenoidOutput_2 as its configuration key and GET as its access
 * type; the class holds no state.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class SolenoidOutput2Property extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getSolenoidOutput_2;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
