package meterwrites;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

/**
 * SET command of the AdiP water meter: holds the int for setWaterMeterFlushVolumeThreshold.
 */
public class WaterMeterFlushVolumeThresholdWriteSetting extends SetParameterCommand {

    private int value;

    public WaterMeterFlushVolumeThresholdWriteSetting(int value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setWaterMeterFlushVolumeThreshold;
    }

    public int getValue() {
        return value;
    }
}
