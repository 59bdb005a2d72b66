/*
 * Holds the dp sampling interval used with ConfigProperty.getDpSamplingInterval. The int
 * constructor stores it. The ResultCode constructor wraps the code in a new Request in the
 * inherited request field and leaves the interval 0. getValue returns the same number as the named
 * getter.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class DpSamplingIntervalSetting extends ConfigSetting {

    private int dpSamplingInterval;

    public DpSamplingIntervalSetting(int dpSamplingInterval) {
        this.dpSamplingInterval = dpSamplingInterval;
    }

    public DpSamplingIntervalSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpSamplingInterval;
    }

    public int getDpSamplingInterval() {
        return dpSamplingInterval;
    }

    public int getValue() {
        return dpSamplingInterval;
    }
}
