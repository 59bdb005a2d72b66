package app.flush;

import app.commands.ConfigProperty;
import app.settings.ConfigSetting;

public class FlushPolynomialStateSetting extends ConfigSetting {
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
