/*
 * Setting request for setMinimumDownstreamPressure, storing the constructor's integer for getValue
 * to return unchanged.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetMinimumDownstreamPressureCommand extends SetParameterCommand {
  private int value;

  public SetMinimumDownstreamPressureCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setMinimumDownstreamPressure;
  }

  public int getValue() {
    return value;
  }
}
