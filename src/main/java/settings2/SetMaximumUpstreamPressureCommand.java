/*
 * Setting request for setMaximumUpstreamPressure, storing the constructor's integer for getValue
 * to return unchanged.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetMaximumUpstreamPressureCommand extends SetParameterCommand {
  private int value;

  public SetMaximumUpstreamPressureCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setMaximumUpstreamPressure;
  }

  public int getValue() {
    return value;
  }
}
