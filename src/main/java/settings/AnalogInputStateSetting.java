/*
 * Holds the boolean state of analog input 1 or 2. getSettingId turns the index into the matching
 * state property, or returns null for any other index. An instance made from a ResultCode has
 * index 0 and state false, so it resolves to null.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class AnalogInputStateSetting extends IndexedSetting {

    private boolean analogInputState;


    public AnalogInputStateSetting(int index, boolean analogInputState) {
        super(index);
        this.analogInputState = analogInputState;
    }

    public AnalogInputStateSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getAnalogInput1State; }
        else if (index == 2) { return ConfigProperty.getAnalogInput2State; }
        else { return null; }
    }

    public boolean getAnalogInputState() {
        return analogInputState;
    }
}
