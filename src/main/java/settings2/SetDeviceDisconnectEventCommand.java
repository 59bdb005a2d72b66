/*
 * Setting request with no payload, identified only by the setDeviceDisconnectEvent property.
 */
package settings2;

import app.commands.ConfigProperty;

public class SetDeviceDisconnectEventCommand extends SetParameterCommand {

  @Override
  public ConfigProperty getProperty() {
    return ConfigProperty.setDeviceDisconnectEvent;
  }
}
