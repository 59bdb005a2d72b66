/*
 * Config command holding an int value and an optional channel. The one-argument constructor leaves
 * channel at 0, which maps to setWaterMeterPulseVolume.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterPulseVolumeCommand extends ConfigCommand {

    private int value;
    private int channel;

    public WaterMeterPulseVolumeCommand(int value) {
        super();
        this.value = value;
    }

    public WaterMeterPulseVolumeCommand(int channel, int value) {
        super();
        this.value = value;
        this.channel = channel;
    }

    /**
     * Channel 1 gives setWaterMeter1PulseVolume and channel 2 gives setWaterMeter2PulseVolume. Any
     * other channel, such as 3 or -1, falls through to null, so callers must pass 0, 1 or 2.
     */
    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 0) {
            return ConfigProperty.setWaterMeterPulseVolume;
        } else if (channel == 1) {
            return ConfigProperty.setWaterMeter1PulseVolume;
        } else if (channel == 2) {
            return ConfigProperty.setWaterMeter2PulseVolume;
        } else {
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}
