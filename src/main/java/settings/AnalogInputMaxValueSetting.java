/*
 * Holds a maximum value for one analog input, chosen by the inherited index. getSettingId maps 1
 * and 2 to the matching max-value properties and returns null for any other index, including the 0
 * left by the ResultCode constructor.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class AnalogInputMaxValueSetting extends IndexedSetting {

    private int maxValue;


    public AnalogInputMaxValueSetting(int index, int maxValue) {
        super(index);
        this.maxValue = maxValue;
    }

    public AnalogInputMaxValueSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getAnalogInput1MaxValue; }
        else if (index == 2) { return ConfigProperty.getAnalogInput2MaxValue; }
        else { return null; }
    }

    public int getMaxValue() {
        return maxValue;
    }
}
