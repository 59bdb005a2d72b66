package app.base;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

/**
 * SET base of app/command/*: the same SET command as
 * settings2.SetParameterCommand, whose subclasses name their parameter through getConfigProperty().
 */
public abstract class ConfigCommand extends SetParameterCommand {

    @Override
    public abstract ConfigProperty getConfigProperty();

    @Override
    public ConfigProperty getProperty() {
        return getConfigProperty();
    }
}
