/*
 * Holds the communication method code for ConfigProperty.getCommunicationMethod. The int
 * constructor stores the code. The ResultCode constructor only wraps the code in a new Request in
 * the inherited request field, so the method stays 0. Both getters return the same field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class CommunicationMethodSetting extends ConfigSetting {

    private int communicationMethod;

    public CommunicationMethodSetting(int communicationMethod) {
        this.communicationMethod = communicationMethod;
    }

    public CommunicationMethodSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getCommunicationMethod;
    }

    public int getCommunicationMethod() {
        return communicationMethod;
    }

    public int getValue() {
        return communicationMethod;
    }

}
