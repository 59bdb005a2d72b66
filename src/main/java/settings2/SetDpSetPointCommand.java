/*
 * Setting request for setDpSetPoint, holding one integer from construction that getValue returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpSetPointCommand extends SetParameterCommand {
  private int value;

  public SetDpSetPointCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDpSetPoint;
  }

  public int getValue() {
    return value;
  }
}
