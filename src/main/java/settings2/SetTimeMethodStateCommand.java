/*
 * Setting request that switches the setTimeMethodState property, keeping the constructor's boolean
 * for getEnabled.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetTimeMethodStateCommand extends SetParameterCommand {

  private boolean enabled;

  public SetTimeMethodStateCommand(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setTimeMethodState;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
