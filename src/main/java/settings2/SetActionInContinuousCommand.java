/*
 * Setting request carrying one integer for the setActionInContinuous property, stored at
 * construction and returned unchanged by getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetActionInContinuousCommand extends SetParameterCommand {
  private int value;

  public SetActionInContinuousCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setActionInContinuous;
  }

  public int getValue() {
    return value;
  }
}
