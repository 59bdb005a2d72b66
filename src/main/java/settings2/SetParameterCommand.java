/*
 * Base for setting requests: the access type is always SET, and getConfigProperty returns whatever
 * property the subclass reports from getProperty.
 */
package settings2;

import app.commands.AccessType;

import app.commands.ConfigProperty;
import app.properties.BaseProperty;
import app.setting.SettingRequest;

public abstract class SetParameterCommand extends BaseProperty implements SettingRequest {
  @Override
  public AccessType getAccessType() {
    return AccessType.SET;
  }

  @Override
  public abstract ConfigProperty getProperty();

  @Override
  public ConfigProperty getConfigProperty() {
    return getProperty();
  }
}
