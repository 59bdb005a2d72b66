/*
 * Config command with a final int value and a final channel. getConfigProperty maps channel 1 to
 * setWaterMeter1Unit and channel 2 to setWaterMeter2Unit, and returns null for any other channel,
 * including 0.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterUnitCommand extends ConfigCommand {
    private final int value;
    private final int channel;

    public WaterMeterUnitCommand(int channel, int value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 1) {
            return ConfigProperty.setWaterMeter1Unit;
        } else if (channel == 2) {
            return ConfigProperty.setWaterMeter2Unit;
        } else {
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}
