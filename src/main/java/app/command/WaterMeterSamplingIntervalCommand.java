/*
 * Config command holding an int for the setWaterMeterSamplingInterval property; getConfigProperty
 * names that property and getValue returns the stored number.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterSamplingIntervalCommand extends ConfigCommand {

    private int value;

    public WaterMeterSamplingIntervalCommand(int value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setWaterMeterSamplingInterval;
    }

    public int getValue() {
        return value;
    }
}
