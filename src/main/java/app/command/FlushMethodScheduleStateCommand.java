/*
 * Config command holding a boolean for the setFlushMethodScheduleState property; getConfigProperty
 * names that property and getValue returns the stored flag.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class FlushMethodScheduleStateCommand extends ConfigCommand {

    private boolean value;

    public FlushMethodScheduleStateCommand(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setFlushMethodScheduleState;
    }

    public boolean getValue() {
        return value;
    }
}
