/*
 * Setting request that switches setSolenoidOutput_2, holding the constructor's boolean for
 * getEnabled to return.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetSolenoidOutput2Command extends SetParameterCommand {

  private boolean enabled;

  public SetSolenoidOutput2Command(boolean enabled){
    this.enabled = enabled;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setSolenoidOutput_2;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
