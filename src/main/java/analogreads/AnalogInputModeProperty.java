package analogreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property: the analog input mode is the system-units
 * parameter (AdiPModel reads it back from SystemUnitsSetting), so it requests
 * ConfigProperty.getSystemUnits with GET access.
 */
public class AnalogInputModeProperty extends BaseProperty {

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.getSystemUnits;
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
