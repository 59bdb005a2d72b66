/*
 * Carries only a property id and no value: getSettingId returns whatever ConfigProperty the
 * constructor received, null included.
 */
package app.settings;

import app.commands.ConfigProperty;

public class EnumValueSetting extends ConfigSetting {

    private ConfigProperty setting;

    public EnumValueSetting(ConfigProperty setting) {
        this.setting = setting;
    }

    @Override
    public ConfigProperty getSettingId() {
        return setting;
    }

}
