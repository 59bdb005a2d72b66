/*
 * Config command holding a final int for the setPulseMaximumDelta property; getConfigProperty
 * names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class PulseMaximumDeltaCommand extends ConfigCommand {

    private final int value;

    public PulseMaximumDeltaCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setPulseMaximumDelta;
    }

    public int getValue() {
        return value;
    }
}
