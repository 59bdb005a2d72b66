package settings2;

import app.commands.ConfigProperty;

/**
 * Written for the one parameter this family lacked: holds the int for setIntervalInMinutes (the
 * writes.IntervalWriteSetting, app.setting. / app.config.values.IntervalInMinutes and
 * s3.IntervalInMinutesRequest of the callers).
 */
public class SetIntervalInMinutesCommand extends SetParameterCommand {
    private int value;

    public SetIntervalInMinutesCommand(int value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getProperty() {
        return ConfigProperty.setIntervalInMinutes;
    }

    public int getValue() {
        return value;
    }
}
