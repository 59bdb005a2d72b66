/*
 * Config command holding a boolean for the setXRelayOutputState property; getConfigProperty names
 * that property and getValue returns the stored flag.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class XRelayOutputStateCommand extends ConfigCommand {

    private boolean value;

    public XRelayOutputStateCommand(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setXRelayOutputState;
    }

    public boolean getValue() {
        return value;
    }
}
