package app.flush;

import app.commands.ConfigProperty;

/**
 * Sends its int value to the setPressureFlushTimeThreshold property, using IntSetting for storage
 * and access.
 */
public class PressureFlushTimeThresholdSetting extends IntSetting {
    public PressureFlushTimeThresholdSetting(int threshold) {
        super(threshold);
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setPressureFlushTimeThreshold;
    }
}
