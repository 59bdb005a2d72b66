/*
 * Config command holding an int value and a channel number. getConfigProperty picks the property
 * from the channel: 1 gives setAnalogInput1MinValue, 2 gives setAnalogInput2MinValue, and any
 * other channel, such as 0 or 3, gives null.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class AnalogInputMinValueCommand extends ConfigCommand {

    private int value;
    private int channel;

    public AnalogInputMinValueCommand(int channel, int value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 1) {
            return ConfigProperty.setAnalogInput1MinValue;
        } else if (channel == 2) {
            return ConfigProperty.setAnalogInput2MinValue;
        } else {
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}
