package meterwrites;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

/**
 * SET command of the AdiP water meter: holds the int for setWaterMeterSampleDpThreshold.
 */
public class WaterMeterSampleDpThresholdWriteSetting extends SetParameterCommand {

    private int value;

    public WaterMeterSampleDpThresholdWriteSetting(int value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setWaterMeterSampleDpThreshold;
    }

    public int getValue() {
        return value;
    }
}
