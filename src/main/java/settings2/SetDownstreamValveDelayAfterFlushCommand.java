/*
 * Setting request for setDownstreamValveDelayAfterFlush, holding one integer given at construction
 * that getValue returns unchanged.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDownstreamValveDelayAfterFlushCommand extends SetParameterCommand {
  private int value;

  public SetDownstreamValveDelayAfterFlushCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDownstreamValveDelayAfterFlush;
  }

  public int getValue() {
    return value;
  }
}
