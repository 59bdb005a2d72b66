/*
 * Setting request for setEndOfCyclePulseWidthInSeconds; the constructor's integer is stored and
 * returned unchanged by getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetEndOfCyclePulseWidthInSecondsCommand extends SetParameterCommand {
  private int value;

  public SetEndOfCyclePulseWidthInSecondsCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setEndOfCyclePulseWidthInSeconds;
  }

  public int getValue() {
    return value;
  }
}
