/*
 * Setting request for the setAntifreezeFlushTemperatureThreshold property, holding a single
 * integer from the constructor that getValue returns without change.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetAntifreezeFlushTemperatureThresholdCommand extends SetParameterCommand {
  private int value;

  public SetAntifreezeFlushTemperatureThresholdCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setAntifreezeFlushTemperatureThreshold;
  }

  public int getValue() {
    return value;
  }
}
