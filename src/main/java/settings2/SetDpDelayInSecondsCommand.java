/*
 * Setting request for the setDpDelayInSeconds property, storing one integer from the constructor
 * for getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpDelayInSecondsCommand extends SetParameterCommand {
  private int value;

  public SetDpDelayInSecondsCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDpDelayInSeconds;
  }

  public int getValue() {
    return value;
  }
}
