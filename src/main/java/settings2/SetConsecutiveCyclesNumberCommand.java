/*
 * Setting request tagged setConsecutiveCyclesNumber, carrying one integer set at construction and
 * exposed unchanged through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetConsecutiveCyclesNumberCommand extends SetParameterCommand {

  private int value;

  public SetConsecutiveCyclesNumberCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setConsecutiveCyclesNumber;
  }

  public int getValue() {
    return value;
  }
}
