/*
 * Config command holding an int for the setFlushSequence property; getConfigProperty names that
 * property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class FlushSequenceCommand extends ConfigCommand {

    private int value;

    public FlushSequenceCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setFlushSequence;
    }

    public int getValue() {
        return value;
    }
}
