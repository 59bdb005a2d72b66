/*
 * Boolean setting for getRemoteLoggingState: the boolean constructor sets the flag read by
 * getValue, and the ResultCode constructor stores a Request made from the code, leaving the flag
 * false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class RemoteLoggingStateSetting extends ConfigSetting {

    private boolean value;

    public RemoteLoggingStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public RemoteLoggingStateSetting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getRemoteLoggingState;
    }

    public boolean getValue() {
        return value;
    }
}
