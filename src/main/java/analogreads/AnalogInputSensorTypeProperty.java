/*
 * Read request for one analog input's sensor-type parameter: the stored channel number selects the
 * channel-1 or channel-2 constant whenever the parameter is asked for.
 */
package analogreads;

import app.commands.AccessType;
import app.commands.ConfigProperty;
import app.properties.BaseProperty;

/**
 * Read-only property of analog input channel 1 or 2, with GET access.
 */
public class AnalogInputSensorTypeProperty extends BaseProperty {

    private int channel;

    public AnalogInputSensorTypeProperty(int channel) {
        this.channel = channel;
    }

    @Override
    public ConfigProperty getConfigProperty() {
        if (channel == 1) {
            return ConfigProperty.getAnalogInput1SensorType;
        } else if (channel == 2) {
            return ConfigProperty.getAnalogInput2SensorType;
        } else {
            // Channels other than 1 and 2 give null here, and BaseProperty's getProperty,
            // getParameter and getKey pass that null on.
            return null;
        }
    }

    @Override
    public AccessType getAccessType() {
        return AccessType.GET;
    }
}
