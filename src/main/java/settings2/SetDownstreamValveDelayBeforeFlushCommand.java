/*
 * Setting request for setDownstreamValveDelayBeforeFlush, holding one integer given at
 * construction that getValue returns unchanged.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDownstreamValveDelayBeforeFlushCommand extends SetParameterCommand {
  private int value;

  public SetDownstreamValveDelayBeforeFlushCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDownstreamValveDelayBeforeFlush;
  }

  public int getValue() {
    return value;
  }
}
