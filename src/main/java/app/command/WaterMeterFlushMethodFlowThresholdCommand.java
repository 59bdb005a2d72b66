/*
 * Config command holding an int for the setWaterMeterFlushMethodFlowThreshold property;
 * getConfigProperty names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterFlushMethodFlowThresholdCommand extends ConfigCommand {

    private int value;

    public WaterMeterFlushMethodFlowThresholdCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setWaterMeterFlushMethodFlowThreshold;
    }

    public int getValue() {
        return value;
    }
}
