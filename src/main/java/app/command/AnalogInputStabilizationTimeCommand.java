/*
 * Config command holding an int for the setAnalogInputStabilizationTime property;
 * getConfigProperty names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class AnalogInputStabilizationTimeCommand extends ConfigCommand {

    private int value;

    public AnalogInputStabilizationTimeCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setAnalogInputStabilizationTime;
    }

    public int getValue() {
        return value;
    }
}
