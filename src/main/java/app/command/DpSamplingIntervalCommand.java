/*
 * Config command holding an int for the setDpSamplingInterval property; getConfigProperty names
 * that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class DpSamplingIntervalCommand extends ConfigCommand {

    private int value;

    public DpSamplingIntervalCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setDpSamplingInterval;
    }

    public int getValue() {
        return value;
    }
}
