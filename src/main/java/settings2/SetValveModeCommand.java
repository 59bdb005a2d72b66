/*
 * Setting request for setValveMode, holding one integer from construction that getValue returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetValveModeCommand extends SetParameterCommand {
  private int value;

  public SetValveModeCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setValveMode;
  }

  public int getValue() {
    return value;
  }
}
