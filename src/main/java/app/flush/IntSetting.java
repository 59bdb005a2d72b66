/*
 * Base for settings that carry a single int. getThreshold() and getValue() both return the value
 * given to the constructor.
 */
package app.flush;

import settings2.SetParameterCommand;

public abstract class IntSetting extends SetParameterCommand {
    protected final int value;

    public IntSetting(int pressureTimeFlushThreshold) {
        this.value = pressureTimeFlushThreshold;
    }

    public int getThreshold() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
