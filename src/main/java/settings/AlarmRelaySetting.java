/*
 * Carries the alarm relay on/off state for ConfigProperty.getAlarmRelayState. The boolean
 * constructor stores the state. The ResultCode constructor only wraps the code in a new Request in
 * the inherited request field, leaving the state false.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class AlarmRelaySetting extends ConfigSetting {

    private boolean alarmRelayOn;

    public AlarmRelaySetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public AlarmRelaySetting(boolean alarmRelayOn) {
        this.alarmRelayOn = alarmRelayOn;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getAlarmRelayState;
    }

    public boolean getAlarmRelayOn() {
        return alarmRelayOn;
    }
}
