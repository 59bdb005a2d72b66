/*
 * Config command holding an int for the setNumberOfSlaves property; getConfigProperty names that
 * property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class NumberOfSlavesCommand extends ConfigCommand {

    private int value;

    public NumberOfSlavesCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setNumberOfSlaves;
    }

    public int getValue() {
        return value;
    }
}
