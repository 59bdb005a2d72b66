/*
 * Marks a BaseProperty that reads one value: it reports ConfigProperty.getFlushSequence as its
 * property and GET as its access type.
 */
package app.commands2;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class GetFlushSequenceCommand extends BaseProperty {
    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getFlushSequence;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
