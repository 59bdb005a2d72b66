/*
 * Presents a wrapped Simulator to the discovery framework as DeviceInfo. The name comes from the
 * simulator and the address is a fixed string. The device always reports itself connectable. The
 * signal figure that getCount returns is drawn once at construction and changes only through
 * setSignalStrength. getVariant sorts the device into a numeric family by name prefix.
 */
package mockdevice;

import simulator.Simulator;

import com.garraro.adip_logic.framework.DeviceInfo;

import java.util.Locale;
import java.util.Random;

import app.ble2.RssiBands;

public class AdipDeviceInfo extends DeviceInfo<Simulator> {

    private Simulator device;
    private int signalStrength;

    public AdipDeviceInfo(Simulator device) {
        this.device = device;
        // A random reading from 0 to 99 is turned into a band by RssiBands, and getCount reports
        // that band.
        setSignalStrength(RssiBands.classify(new Random().nextInt(100)));
    }

    @Override
    public String getAddress2() {
        return "F3:AF:9D:D7:0B:XX";
    }

    @Override
    public String getDeviceName() {
        return device.getName();
    }

    @Override
    public String getFullName() {
        return device.getName();
    }

    @Override
    public int getCount() {
        return signalStrength;
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    public String getNormalizedName() {
        // Locale.ROOT keeps the prefix checks independent of the device's language settings.
        return getDeviceName().toLowerCase(Locale.ROOT);
    }

    @Override
    public Simulator getDevice() {
        return device;
    }

    @Override
    public int getVariant() {
        // For example, "ADXFU-7" lowercases to "adxfu-7" and gives 1, while a name matching no
        // prefix gives 0.
        if (getNormalizedName().startsWith("adix") || getNormalizedName().startsWith("adxfu")) {
            return 1;
        }
        if (getNormalizedName().startsWith("adii") || getNormalizedName().startsWith("adifu")) {
            return 2;
        }
        if (getNormalizedName().startsWith("adim") || getNormalizedName().startsWith("admfu")) {
            return 3;
        }
        return 0;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
