package app.identifier;

import app.commands.ConfigProperty;
import app.identity.Identifier;

/**
 * Key of a config-parameter exchange; it names the parameter the result belongs to.
 */
public class ValueIdentifier extends Identifier {

    private final ConfigProperty property;

    public ValueIdentifier(ConfigProperty property) {
        this.property = property;
    }

    public ConfigProperty getProperty() {
        return property;
    }

    public ConfigProperty getConfigProperty() {
        return property;
    }
}
