/*
 * Config command holding an int for the setExternalDpAddress property; getConfigProperty names
 * that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class ExternalDpAddressCommand extends ConfigCommand {

    private int value;

    public ExternalDpAddressCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setExternalDpAddress;
    }

    public int getValue() {
        return value;
    }
}
