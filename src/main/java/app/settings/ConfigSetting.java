/*
 * Base for config settings: type() fixes the command to ControllerCommand.config, and each
 * subclass names its property through getSettingId.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ControllerCommand;
import device.message.Message2;

public abstract class ConfigSetting extends Message2 {

    @Override
    public ControllerCommand type() {
        return ControllerCommand.config;
    }

    public abstract ConfigProperty getSettingId();
}
