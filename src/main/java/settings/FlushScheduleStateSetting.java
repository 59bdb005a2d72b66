/*
 * Carries the flush schedule on/off flag, reported under
 * ConfigProperty.getFlushMethodScheduleState. The boolean constructor sets the flag. The
 * ResultCode constructor only builds a Request in the inherited request field, so the flag stays
 * false. getValue mirrors the named getter.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class FlushScheduleStateSetting extends ConfigSetting {

    private boolean flushScheduleState;

    public FlushScheduleStateSetting(ResultCode resultCode) {
        request = new Request(resultCode);
    }

    public FlushScheduleStateSetting(boolean flushScheduleState) {
        this.flushScheduleState = flushScheduleState;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getFlushMethodScheduleState;
    }

    public boolean getFlushScheduleState() {
        return flushScheduleState;
    }

    public boolean getValue() {
        return flushScheduleState;
    }
}
