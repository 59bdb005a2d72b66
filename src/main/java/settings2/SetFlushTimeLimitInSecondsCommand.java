/*
 * Setting request tagged setFlushTimeLimitInSeconds, carrying one integer from construction that
 * getValue returns.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetFlushTimeLimitInSecondsCommand extends SetParameterCommand {
  private int value;

  public SetFlushTimeLimitInSecondsCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setFlushTimeLimitInSeconds;
  }

  public int getValue() {
    return value;
  }
}
