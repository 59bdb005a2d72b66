/*
 * Setting request for the setContinuousMinimumIntervalInMinutes property; it keeps the integer
 * passed to the constructor and hands it back through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetContinuousMinimumIntervalInMinutesCommand extends SetParameterCommand {
  private int value;

  public SetContinuousMinimumIntervalInMinutesCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setContinuousMinimumIntervalInMinutes;
  }

  public int getValue() {
    return value;
  }
}
