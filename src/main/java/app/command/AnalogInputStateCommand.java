/*
 * Config command holding a boolean and a channel number. getConfigProperty picks the property from
 * the channel: 1 gives setAnalogInput1State, 2 gives setAnalogInput2State, and any other channel,
 * such as 0 or 3, gives null.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class AnalogInputStateCommand extends ConfigCommand {

    private boolean value;
    private int channel;

    public AnalogInputStateCommand(int channel, boolean value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 1) {
            return ConfigProperty.setAnalogInput1State;
        } else if (channel == 2) {
            return ConfigProperty.setAnalogInput2State;
        } else {
            return null;
        }
    }

    public boolean getValue() {
        return value;
    }
}
