package app.flush;

import app.commands.ConfigProperty;

/**
 * Sends its int value to the setPressureFlushThreshold property, using IntSetting for storage and
 * access.
 */
public class PressureFlushThresholdSetting extends IntSetting {
    public PressureFlushThresholdSetting(int pressureFlushThreshold) {
        super(pressureFlushThreshold);
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setPressureFlushThreshold;
    }
}
