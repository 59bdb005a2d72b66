/*
 * Holds a pulse volume for the unnumbered water meter or for meter 1 or 2, chosen by the inherited
 * index. getSettingId maps 0, 1 and 2 to their properties and returns null for any other index.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;

public class WaterMeterPulseVolumeSetting extends IndexedSetting {

    private int pulseVolume;

    /**
     * Fixes index 0, the unnumbered pulse-volume property; a ResultCode-built instance also has
     * index 0 and so resolves to that same property.
     */
    public WaterMeterPulseVolumeSetting(int pulseVolume) {
        super(0);
        this.pulseVolume = pulseVolume;
    }

    public WaterMeterPulseVolumeSetting(int index, int pulseVolume) {
        super(index);
        this.pulseVolume = pulseVolume;
    }

    public WaterMeterPulseVolumeSetting(ResultCode resultCode) {
        super(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        if (index == 0) { return ConfigProperty.getWaterMeterPulseVolume; }
        else if (index == 1) { return ConfigProperty.getWaterMeter1PulseVolume; }
        else if (index == 2) { return ConfigProperty.getWaterMeter2PulseVolume; }
        else { return null; }
    }

    public int getPulseVolume() {
        return pulseVolume;
    }
}
