/*
 * Turns the flush-time polynomial on or off through the setFlushTimePolynomialState property, with
 * the on/off choice fixed at construction.
 */
package app.flush;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

public class FlushPolynomialStateSetting extends SetParameterCommand {
    private final boolean enabled;

    public FlushPolynomialStateSetting(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setFlushTimePolynomialState;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
