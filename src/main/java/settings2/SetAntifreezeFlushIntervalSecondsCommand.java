/*
 * Setting request that pairs the setAntifreezeFlushIntervalSeconds property with an integer fixed
 * at construction and read back through getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetAntifreezeFlushIntervalSecondsCommand extends SetParameterCommand {
  private int value;

  public SetAntifreezeFlushIntervalSecondsCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setAntifreezeFlushIntervalSeconds;
  }

  public int getValue() {
    return value;
  }
}
