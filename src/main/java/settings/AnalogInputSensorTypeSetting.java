/*
 * Stores a sensor type code for analog input 1 or 2, and the index picks the property in
 * getSettingId. Any other index returns null, such as the 0 a ResultCode-built instance keeps.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class AnalogInputSensorTypeSetting extends IndexedSetting {

    private int sensorType;


    public AnalogInputSensorTypeSetting(int index, int sensorType) {
        super(index);
        this.sensorType = sensorType;
    }

    public AnalogInputSensorTypeSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 1) { return ConfigProperty.getAnalogInput1SensorType; }
        else if (index == 2) { return ConfigProperty.getAnalogInput2SensorType; }
        else { return null; }
    }

    public int getSensorType() {
        return sensorType;
    }
}
