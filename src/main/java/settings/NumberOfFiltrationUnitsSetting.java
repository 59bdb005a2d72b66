/*
 * Holds the number of filtration units for ConfigProperty.getNumberOfFiltrationUnits. The count is
 * set only by the int constructor. The ResultCode constructor creates a new Request in the
 * inherited request field instead, so the count reads 0. getValue returns the same field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class NumberOfFiltrationUnitsSetting extends ConfigSetting {

    private int numberOfFiltrationUnits;

    public NumberOfFiltrationUnitsSetting(int numberOfFiltrationUnits) {
        this.numberOfFiltrationUnits = numberOfFiltrationUnits;
    }

    public NumberOfFiltrationUnitsSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getNumberOfFiltrationUnits;
    }

    public int getNumberOfFiltrationUnits() {
        return numberOfFiltrationUnits;
    }

    public int getValue() {
        return numberOfFiltrationUnits;
    }
}
