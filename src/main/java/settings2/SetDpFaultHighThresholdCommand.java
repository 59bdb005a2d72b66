/*
 * Setting request tagged setDpFaultHighThreshold, carrying the constructor's integer and exposing
 * it unchanged through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpFaultHighThresholdCommand extends SetParameterCommand {
  private int value;

  public SetDpFaultHighThresholdCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDpFaultHighThreshold;
  }

  public int getValue() {
    return value;
  }
}
