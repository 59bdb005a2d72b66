/*
 * Picks a pressure-sensor role constant from the index given at construction and reports GET
 * access; the index cannot change once the object exists.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class PressureSensorRoleProperty extends BaseProperty {

    final int index;
    public PressureSensorRoleProperty(int index) {
        this.index = index;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (index == 1) {
            return ConfigProperty.getPressureSensor1Role;
        }
        if (index == 2) {
            return ConfigProperty.getPressureSensor3Role;
        }
        if (index == 3) {
            return ConfigProperty.getPressureSensorPistonRole;
        }
        // Any index other than 1, 2 or 3, such as 0 or 4, falls through to
        // ConfigProperty.undefined instead of throwing.
        return ConfigProperty.undefined;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
