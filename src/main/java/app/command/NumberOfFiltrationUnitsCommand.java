/*
 * Config command holding an int for the setNumberOfFiltrationUnits property; getConfigProperty
 * names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class NumberOfFiltrationUnitsCommand extends ConfigCommand {

    private int value;

    public NumberOfFiltrationUnitsCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setNumberOfFiltrationUnits;
    }

    public int getValue() {
        return value;
    }
}
