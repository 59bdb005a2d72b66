/*
 * Config command holding an int for the setSystemUnits property; getConfigProperty names that
 * property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class SystemUnitsCommand extends ConfigCommand {

    private int value;

    public SystemUnitsCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setSystemUnits;
    }

    public int getValue() {
        return value;
    }
}
