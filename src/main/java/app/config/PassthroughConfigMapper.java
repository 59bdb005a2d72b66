/*
 * Maps every config property straight to its own index, with no table.
 */
package app.config;

import app.commands.ConfigProperty;

public class PassthroughConfigMapper implements ConfigIdMapper {
    @Override
    public int toConfigId(ConfigProperty property) {
        return property.getIndex();
    }
}
