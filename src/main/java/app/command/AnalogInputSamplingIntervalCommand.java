/*
 * Config command holding an int for the setAnalogInputSamplingInterval property; getConfigProperty
 * names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class AnalogInputSamplingIntervalCommand extends ConfigCommand {

    private int value;

    public AnalogInputSamplingIntervalCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setAnalogInputSamplingInterval;
    }

    public int getValue() {
        return value;
    }
}
