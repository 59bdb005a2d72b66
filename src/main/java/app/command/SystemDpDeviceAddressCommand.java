/*
 * Config command holding an int for the setSystemDpDeviceAddress property; getConfigProperty names
 * that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class SystemDpDeviceAddressCommand extends ConfigCommand {

    private int value;

    public SystemDpDeviceAddressCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setSystemDpDeviceAddress;
    }

    public int getValue() {
        return value;
    }
}
