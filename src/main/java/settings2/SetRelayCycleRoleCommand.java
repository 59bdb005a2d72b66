/*
 * Setting request for setRelayCycleRole, holding one final integer from construction that getValue
 * returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetRelayCycleRoleCommand extends SetParameterCommand {

  private final int value;

  public SetRelayCycleRoleCommand(int value){
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setRelayCycleRole;
  }

  public int getValue() {
    return value;
  }
}
