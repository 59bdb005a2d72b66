/*
 * Config command tied to the setRemoteLoggingState property, which keeps the boolean passed to its
 * constructor in a final field.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class RemoteLoggingStateCommand extends ConfigCommand {

    private final boolean value;

    public RemoteLoggingStateCommand(boolean value) {
        super();
        this.value = value;
    }


    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setRemoteLoggingState;
    }
}
