/*
 * Holds the number of slaves for ConfigProperty.getNumberOfSlaves. The int constructor stores the
 * count. The ResultCode constructor only places a new Request in the inherited request field and
 * leaves the count 0. Both getters read one field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class NumberOfSlavesSetting extends ConfigSetting {

    private int numberOfSlaves;

    public NumberOfSlavesSetting(int numberOfSlaves) {
        this.numberOfSlaves = numberOfSlaves;
    }

    public NumberOfSlavesSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getNumberOfSlaves;
    }

    public int getNumberOfSlaves() {
        return numberOfSlaves;
    }

    public int getValue() {
        return numberOfSlaves;
    }
}
