/*
 * Setting request for setOperationModeThresholdTime; the integer passed to the constructor is
 * stored and returned unchanged by getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetOperationModeThresholdTimeCommand extends SetParameterCommand {
  private int value;

  public SetOperationModeThresholdTimeCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setOperationModeThresholdTime;
  }

  public int getValue() {
    return value;
  }
}
