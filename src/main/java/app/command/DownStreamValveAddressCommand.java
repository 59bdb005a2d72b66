/*
 * Config command holding an int for the setDownStreamValveAddress property; getConfigProperty
 * names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class DownStreamValveAddressCommand extends ConfigCommand {

    private int value;

    public DownStreamValveAddressCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setDownStreamValveAddress;
    }

    public int getValue() {
        return value;
    }
}
