/*
 * Config command holding a boolean for the setWaterMeterFlushMethodFlowState property;
 * getConfigProperty names that property and getValue returns the stored flag.
 */
package app.command;

import app.base.ConfigCommand;
import app.commands.ConfigProperty;

public class WaterMeterFlushMethodFlowStateCommand extends ConfigCommand {

    private boolean value;

    public WaterMeterFlushMethodFlowStateCommand(boolean value) {
        super();
        this.value = value;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        return ConfigProperty.setWaterMeterFlushMethodFlowState;
    }

    public boolean getValue() {
        return value;
    }
}
