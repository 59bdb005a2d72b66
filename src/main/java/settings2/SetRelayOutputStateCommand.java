/*
 * Setting request for setRelayOutputState, carrying one integer from the constructor that getValue
 * returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetRelayOutputStateCommand extends SetParameterCommand {

  private int value;

  public SetRelayOutputStateCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setRelayOutputState;
  }

  public int getValue() {
    return value;
  }
}
