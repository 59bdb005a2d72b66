/*
 * SET command carrying one int. Like the water meter write commands, it only holds a value fixed
 * at construction and always names the same property.
 */
package settings2;

import app.commands.ConfigProperty;

/**
 * Holds the int for setIntervalInMinutes.
 */
public class SetIntervalInMinutesCommand extends SetParameterCommand {
    private int value;

    public SetIntervalInMinutesCommand(int value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setIntervalInMinutes;
    }

    public int getValue() {
        return value;
    }
}
