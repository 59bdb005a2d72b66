package app.flush;

import app.settings.ConfigSetting;

public abstract class IntSetting extends ConfigSetting {
    protected final int value;

    public IntSetting(int pressureTimeFlushThreshold) {
        this.value = pressureTimeFlushThreshold;
    }

    public int getThreshold() {
        return value;
    }
}
