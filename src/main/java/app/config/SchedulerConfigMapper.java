/*
 * Hands every property to a fresh ConfigIdTable, so scheduler ids match it.
 */
package app.config;

import app.commands.ConfigProperty;

public class SchedulerConfigMapper implements ConfigIdMapper{
    @Override
    public int toConfigId(ConfigProperty property) {
        return new ConfigIdTable().toConfigId(property);
    }
}
