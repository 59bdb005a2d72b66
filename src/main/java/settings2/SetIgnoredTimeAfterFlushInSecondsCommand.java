/*
 * Setting request for setIgnoredTimeAfterFlushInSeconds; the integer passed at construction is
 * held and returned unchanged by getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetIgnoredTimeAfterFlushInSecondsCommand extends SetParameterCommand {
  private int value;

  public SetIgnoredTimeAfterFlushInSecondsCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setIgnoredTimeAfterFlushInSeconds;
  }

  public int getValue() {
    return value;
  }
}
