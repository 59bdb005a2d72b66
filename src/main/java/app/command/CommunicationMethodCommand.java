/*
 * Config command holding an int for the setCommunicationMethod property; getConfigProperty names
 * that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class CommunicationMethodCommand extends ConfigCommand {

    private int value;

    public CommunicationMethodCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setCommunicationMethod;
    }

    public int getValue() {
        return value;
    }
}
