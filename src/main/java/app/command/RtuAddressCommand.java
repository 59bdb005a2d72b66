/*
 * Config command holding an int for the setRTUAddress property; getConfigProperty names that
 * property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class RtuAddressCommand extends ConfigCommand {

    private int value;

    public RtuAddressCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setRTUAddress;
    }

    public int getValue() {
        return value;
    }
}
