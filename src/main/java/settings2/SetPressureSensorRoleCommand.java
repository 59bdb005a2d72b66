/*
 * Setting request whose property is chosen by the sensor index given at construction; getValue
 * returns the role value unchanged.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetPressureSensorRoleCommand extends SetParameterCommand {

  private final int value;
  private final int sensorIndex; // 1,2,3

  public SetPressureSensorRoleCommand(int sensorIndex, int value) {
    this.sensorIndex = sensorIndex;
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    // An index such as 0, 4 or a negative number yields ConfigProperty.undefined instead of
    // throwing.
    switch (sensorIndex) {
      case 1:
        return ConfigProperty.setPressureSensor1Role;
      case 2:
        return ConfigProperty.setPressureSensor3Role;
      case 3:
        return ConfigProperty.setPressureSensorPistonRole;
      default:
        return ConfigProperty.undefined;
    }
  }

  public int getValue() {
    return value;
  }
}
