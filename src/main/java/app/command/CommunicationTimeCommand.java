/*
 * Config command holding an int for the setCommunicationTime property; getConfigProperty names
 * that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class CommunicationTimeCommand extends ConfigCommand {

    private int value;

    public CommunicationTimeCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setCommunicationTime;
    }

    public int getValue() {
        return value;
    }
}
