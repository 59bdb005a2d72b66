/*
 * Supplies BaseProperty with getAntifreezeFlushState as its configuration key and GET as its
 * access type; the class holds no state.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class AntifreezeFlushStateProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getAntifreezeFlushState;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
