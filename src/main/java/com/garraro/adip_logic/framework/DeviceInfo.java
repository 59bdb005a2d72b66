/*
 * Default device description. Its name, address, device and count accessors throw
 * NullPointerException and its variant is 0, so the derived values work only once a subclass
 * overrides them.
 */
package com.garraro.adip_logic.framework;

public class DeviceInfo<TDevice> {

    public TDevice getDevice() {
        throw new NullPointerException();
    }

    public int getVariant() {
        return 0;
    }

    public boolean isConnectable() {
        return false;
    }

    public String getShortName() {
        // The prefix skipped depends on the variant: four characters for variant 0, five for any
        // other. For example, a 10-character full name with variant 0 yields its last 6
        // characters.
        int start = getVariant() != 0 ? 5 : 4;
        return getFullName().substring(start);
    }

    public String getAddress2() {
        throw new NullPointerException();
    }

    public String getDeviceName() {
        throw new NullPointerException();
    }

    public String getFullName() {
        throw new NullPointerException();
    }

    /**
     * The device's address, which identifies it.
     */
    public String getIdentifier() {
        return getAddress2();
    }

    public String getName() {
        return getFullName();
    }

    public int getCount() {
        throw new NullPointerException();
    }

    public boolean hasMultipleDevices() {
        return getCount() > 1;
    }
}
