/*
 * Setting request for setControllerFilterType; the constructor's controllerFilterType argument is
 * stored as the value that getValue returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetControllerFilterTypeCommand extends SetParameterCommand {

  private int value;

  public SetControllerFilterTypeCommand(int controllerFilterType) {
    this.value = controllerFilterType;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setControllerFilterType;
  }

  public int getValue() {
    return value;
  }
}
