/*
 * Config command holding an int value and a channel number. getConfigProperty picks the property
 * from the channel: 1 gives setAnalogInput1MaxValue, 2 gives setAnalogInput2MaxValue, and any
 * other channel, such as 0 or 3, gives null.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class AnalogInputMaxValueCommand extends ConfigCommand {

    private int value;
    private int channel;

    public AnalogInputMaxValueCommand(int channel, int value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 1) {
            return ConfigProperty.setAnalogInput1MaxValue;
        } else if (channel == 2) {
            return ConfigProperty.setAnalogInput2MaxValue;
        } else {
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}
