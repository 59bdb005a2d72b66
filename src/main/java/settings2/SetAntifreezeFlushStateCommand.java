/*
 * Setting request that turns the setAntifreezeFlushState property on or off, holding the
 * constructor's boolean for getEnabled to return.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetAntifreezeFlushStateCommand extends SetParameterCommand {
  private boolean enabled;

  public SetAntifreezeFlushStateCommand(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setAntifreezeFlushState;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
