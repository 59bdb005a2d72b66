/*
 * Setting request tagged setDpAlarmHighThreshold, carrying the constructor's integer and exposing
 * it unchanged through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpAlarmHighThresholdCommand extends SetParameterCommand {
  private int value;

  public SetDpAlarmHighThresholdCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDpAlarmHighThreshold;
  }

  public int getValue() {
    return value;
  }
}
