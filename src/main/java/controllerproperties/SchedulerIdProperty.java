/*
 * Maps a scheduler slot index, fixed at construction, to one of eight getSchedulerId constants and
 * reports GET access. The constructor accepts any int, so an out-of-range index only surfaces when
 * getConfigProperty is called.
 */
package controllerproperties;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

public class SchedulerIdProperty extends BaseProperty {

    private final int index;
    public SchedulerIdProperty(int index) {
        this.index = index;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        // Index n from 0 through 7 selects getSchedulerId_n; for example, 3 gives
        // getSchedulerId_3.
        switch (index) {
            case 0:
                return ConfigProperty.getSchedulerId_0;
            case 1:
                return ConfigProperty.getSchedulerId_1;
            case 2:
                return ConfigProperty.getSchedulerId_2;
            case 3:
                return ConfigProperty.getSchedulerId_3;
            case 4:
                return ConfigProperty.getSchedulerId_4;
            case 5:
                return ConfigProperty.getSchedulerId_5;
            case 6:
                return ConfigProperty.getSchedulerId_6;
            case 7:
                return ConfigProperty.getSchedulerId_7;
            default:
                // Negative values and values of 8 or higher throw IllegalArgumentException rather
                // than returning a fallback constant.
                throw new IllegalArgumentException("Invalid scheduler Id");
        }
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
