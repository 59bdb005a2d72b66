/*
 * Config command holding a boolean for the setDownstreamValveState property; getConfigProperty
 * names that property and getValue returns the stored flag.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class DownstreamValveStateCommand extends ConfigCommand {

    private boolean value;

    public DownstreamValveStateCommand(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setDownstreamValveState;
    }

    public boolean getValue() {
        return value;
    }
}
