package meterwrites;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

/**
 * SET command of the AdiP water meter: holds the int for setWaterMeterSampleIntervalInSec.
 */
public class WaterMeterSampleIntervalWriteSetting extends SetParameterCommand {

    private int value;

    public WaterMeterSampleIntervalWriteSetting(int value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setWaterMeterSampleIntervalInSec;
    }

    public int getValue() {
        return value;
    }
}
