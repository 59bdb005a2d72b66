/*
 * Setting request for setDwellTime, keeping one integer from the constructor for getValue to
 * return.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDwellTimeCommand extends SetParameterCommand {
  private int value;

  public SetDwellTimeCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDwellTime;
  }

  public int getValue() {
    return value;
  }
}
