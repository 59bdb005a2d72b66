package flushsettings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

/**
 * Response to a getFlushTimePolynomialState read; the ResultCode constructor leaves value false and
 * sets request.
 */
public class FlushPolynomialStateRead extends ConfigSetting {

    private boolean value;

    public FlushPolynomialStateRead(boolean value) {
        this.value = value;
    }

    public FlushPolynomialStateRead(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getFlushTimePolynomialState;
    }

    public boolean getEnabled() {
        return value;
    }
}
