/*
 * Holds a minimum value for analog input 1 or 2. getSettingId resolves the property from the
 * inherited index and gives null for any other index, such as the 0 a ResultCode-built instance
 * keeps.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class AnalogInputMinValueSetting extends IndexedSetting {

    private int minValue;


    public AnalogInputMinValueSetting(int index, int minValue) {
        super(index);
        this.minValue = minValue;
    }

    public AnalogInputMinValueSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getAnalogInput1MinValue; }
        else if (index == 2) { return ConfigProperty.getAnalogInput2MinValue; }
        else { return null; }
    }

    public int getMinValue() {
        return minValue;
    }
}
