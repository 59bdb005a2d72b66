/*
 * Setting request that turns the setOperationModeThresholdTimeState property on or off, holding
 * the constructor's boolean for getEnabled to return.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetOperationModeThresholdTimeStateCommand extends SetParameterCommand {
  private boolean enabled;

  public SetOperationModeThresholdTimeStateCommand(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setOperationModeThresholdTimeState;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
