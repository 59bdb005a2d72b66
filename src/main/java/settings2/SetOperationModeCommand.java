/*
 * Setting request for setOperationMode, carrying one integer from construction that getValue
 * returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetOperationModeCommand extends SetParameterCommand {

  private int value;

  public SetOperationModeCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setOperationMode;
  }

  public int getValue() {
    return value;
  }
}
