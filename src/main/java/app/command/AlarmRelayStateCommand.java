/*
 * Config command holding a boolean for the setAlarmRelayState property; getConfigProperty names
 * that property and getValue returns the stored flag.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class AlarmRelayStateCommand extends ConfigCommand {

    private boolean value;

    public AlarmRelayStateCommand(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setAlarmRelayState;
    }

    public boolean getValue() {
        return value;
    }
}
