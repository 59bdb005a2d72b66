/*
 * Carries an int for the getAdiPInstallationDate property, set by the int constructor; building
 * from a ResultCode wraps the code in a Request and leaves the int at 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class AdiPInstallationDateSetting extends ConfigSetting {

    private int value;

    public AdiPInstallationDateSetting(int value) {
        this.value = value;
    }

    public AdiPInstallationDateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAdiPInstallationDate;
    }

    public int getValue() { return value; }
}
