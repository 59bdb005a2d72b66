/*
 * Boolean setting for getAntifreezeFlushState: the boolean constructor stores the flag returned by
 * getValue, and the ResultCode constructor wraps the code in a Request, leaving the flag false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class AntifreezeFlushStateSetting extends ConfigSetting {

    private boolean value;

    public AntifreezeFlushStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public AntifreezeFlushStateSetting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAntifreezeFlushState;
    }

    public boolean getValue() { return value; }
}
