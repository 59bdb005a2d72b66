/*
 * Config command holding a boolean and an optional channel. The one-argument constructor leaves
 * channel at 0, which maps to setWaterMeterState.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterStateCommand extends ConfigCommand {

    private boolean value;
    private int channel;

    public WaterMeterStateCommand(boolean value) {
        super();
        this.value = value;
    }

    public WaterMeterStateCommand(int channel, boolean value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    /**
     * Channel 1 gives setWaterMeter1State and channel 2 gives setWaterMeter2State. Any other
     * channel, such as 3 or -1, falls through to null, so callers must pass 0, 1 or 2.
     */
    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 0) {
            return ConfigProperty.setWaterMeterState;
        } else if (channel == 1) {
            return ConfigProperty.setWaterMeter1State;
        } else if (channel == 2) {
            return ConfigProperty.setWaterMeter2State;
        } else {
            return null;
        }
    }

    public boolean getValue() {
        return value;
    }
}
