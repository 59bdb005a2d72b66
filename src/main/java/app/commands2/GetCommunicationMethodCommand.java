/*
 * Marks a BaseProperty that reads one value: it reports ConfigProperty.getCommunicationMethod as
 * its property and GET as its access type.
 */
package app.commands2;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class GetCommunicationMethodCommand extends BaseProperty {
    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getCommunicationMethod;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
