/*
 * Setting request tagged with the setDpType property, exposing an int value through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpTypeCommand extends SetParameterCommand {

    private int value;

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setDpType;
    }

    public int getValue() {
        return value;
    }
}
