/*
 * Config command holding an int value and a channel number. getConfigProperty picks the property
 * from the channel: 1 gives setWaterMeter1Role, 2 gives setWaterMeter2Role, and any other channel,
 * such as 0 or 3, gives null.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterRoleCommand extends ConfigCommand {

    private int value;
    private int channel;

    public WaterMeterRoleCommand(int channel, int value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 1) {
            return ConfigProperty.setWaterMeter1Role;
        } else if (channel == 2) {
            return ConfigProperty.setWaterMeter2Role;
        } else {
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}
