package settings2;

import app.commands.AccessType;

import protocol.BaseProperty;

/**
 * Every subclass uses SET access and only chooses which property it carries.
 */
public abstract class SetParameterCommand extends BaseProperty {
  @Override
  public AccessType getAccessType() {
    return AccessType.SET;
  }
}
