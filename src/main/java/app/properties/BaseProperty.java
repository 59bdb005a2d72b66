package app.properties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.commands.ControllerCommand;
import app.request.ControllerRequest;

/**
 * Base of every config-parameter request. A subclass names the parameter and
 * whether it is read (GET) or written (SET); the encoders send its config index and then read or
 * write the value. The other getters are the names the two encoders and the simulator read.
 */
public abstract class BaseProperty extends ControllerRequest {

    public abstract ConfigProperty getConfigProperty();

    public abstract AccessType getAccessType();

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.config;
    }

    public ConfigProperty getProperty() {
        return getConfigProperty();
    }

    public ConfigProperty getParameter() {
        return getProperty();
    }

    public ConfigProperty getKey() {
        return getProperty();
    }

    public AccessType getAccess() {
        return getAccessType();
    }

    public AccessType getOperation() {
        return getAccessType();
    }
}
