/*
 * Setting request that switches the setDpMethodState property, holding the constructor's boolean
 * for getEnabled to report.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDpMethodStateCommand extends SetParameterCommand {

  private boolean enabled;

  public SetDpMethodStateCommand(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDpMethodState;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
