/*
 * Config command holding an int for the setWaterMeterIrrigationLogDpThreshold property;
 * getConfigProperty names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterIrrigationLogDpThresholdCommand extends ConfigCommand {

    private int value;

    public WaterMeterIrrigationLogDpThresholdCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setWaterMeterIrrigationLogDpThreshold;
    }

    public int getValue() {
        return value;
    }
}
