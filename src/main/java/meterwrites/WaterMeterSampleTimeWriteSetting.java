package meterwrites;

import app.commands.ConfigProperty;
import settings2.SetParameterCommand;

/**
 * SET command of the AdiP water meter: holds the int for setWaterMeterSampleTimeInSec.
 */
public class WaterMeterSampleTimeWriteSetting extends SetParameterCommand {

    private int value;

    public WaterMeterSampleTimeWriteSetting(int value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setWaterMeterSampleTimeInSec;
    }

    public int getValue() {
        return value;
    }
}
