/*
 * Setting request tagged setMinimumFlushTime, holding one integer from the constructor for
 * getValue.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetMinimumFlushTimeCommand extends SetParameterCommand {
  private int value;

  public SetMinimumFlushTimeCommand(int value) {
    this.value = value;
  }

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setMinimumFlushTime;
  }

  public int getValue() {
    return value;
  }
}
