/*
 * Setting request for setDpHighTimeBeforeFaultInMinutes; the integer passed at construction is
 * kept and returned unchanged by getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpHighTimeBeforeFaultInMinutesCommand extends SetParameterCommand {
  private int value;

  public SetDpHighTimeBeforeFaultInMinutesCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDpHighTimeBeforeFaultInMinutes;
  }

  public int getValue() {
    return value;
  }
}
