/*
 * Setting request for the setAdiPInstallationDate property; the int given to the constructor is
 * held as is and exposed through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetAdipInstallationDateCommand extends SetParameterCommand {
  private int value;

  public SetAdipInstallationDateCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setAdiPInstallationDate;
  }

  public int getValue() {
    return value;
  }
}
