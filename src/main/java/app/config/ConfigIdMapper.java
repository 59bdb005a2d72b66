package app.config;

import app.commands.ConfigProperty;

/**
 * Strategy that turns a ConfigProperty into its numeric configuration id.
 */
public interface ConfigIdMapper {
    int toConfigId(ConfigProperty property);
}
