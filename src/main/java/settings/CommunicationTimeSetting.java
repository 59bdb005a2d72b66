/*
 * Holds the communication time value tied to ConfigProperty.getCommunicationTime. One constructor
 * takes the value. The other turns a ResultCode into a new Request in the inherited request field
 * and leaves the time at 0. getValue mirrors the named getter.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class CommunicationTimeSetting extends ConfigSetting {

    private int communicationTime;

    public CommunicationTimeSetting(int communicationTime) {
        this.communicationTime = communicationTime;
    }

    public CommunicationTimeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getCommunicationTime;
    }

    public int getCommunicationTime() {
        return communicationTime;
    }

    public int getValue() {
        return communicationTime;
    }
}
