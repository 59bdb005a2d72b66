/*
 * Setting request that enables or disables through setControllerState, keeping the constructor's
 * boolean for getEnabled to return.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetControllerStateCommand extends SetParameterCommand {

  private boolean enabled;

  public SetControllerStateCommand(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setControllerState;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
