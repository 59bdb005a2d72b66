package app.config;

import app.commands.ConfigProperty;

/**
 * Strategy that turns a ConfigProperty into its numeric configuration id.
 */
public interface ConfigIdMapper {
    int toConfigId(ConfigProperty property);

    // the names the two request encoders call it by
    default int getIndex(ConfigProperty property) {
        return toConfigId(property);
    }

    default int createId(ConfigProperty property) {
        return toConfigId(property);
    }
}
