/*
 * Setting request for setSolenoidPulseLength, storing one integer from the constructor that
 * getValue returns unchanged.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetSolenoidPulseLengthCommand extends SetParameterCommand {
  private int value;

  public SetSolenoidPulseLengthCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setSolenoidPulseLength;
  }

  public int getValue() {
    return value;
  }
}
