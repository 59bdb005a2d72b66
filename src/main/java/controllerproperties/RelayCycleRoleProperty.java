/*
 * Supplies BaseProperty with getRelayCycleRole as its configuration key and GET as its access
 * type; the class holds no state.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class RelayCycleRoleProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getRelayCycleRole;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
