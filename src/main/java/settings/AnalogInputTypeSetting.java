/*
 * Stores an input type code for analog input 1 or 2. getSettingId picks the property from the
 * inherited index, and any other index, including the 0 set by the ResultCode constructor, yields
 * null.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class AnalogInputTypeSetting extends IndexedSetting {

    private int inputType;


    public AnalogInputTypeSetting(int index, int inputType) {
        super(index);
        this.inputType = inputType;
    }

    public AnalogInputTypeSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getAnalogInput1Type; }
        else if (index == 2) { return ConfigProperty.getAnalogInput2Type; }
        else { return null; }
    }

    public int getInputType() {
        return inputType;
    }
}
