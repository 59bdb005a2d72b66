/*
 * Identifies which controller family a device belongs to. It converts that family to and from
 * Android Intent extras, integer codes and version strings. It also derives the firmware-update
 * directory and zip file names for each family, so callers build paths from one type value.
 */
package com.garraro.adi.logic.controllers.enums;

import android.content.Intent;

import java.util.Locale;

public enum ControllerType {
    AdiP, AdiX, AdiXI, AdiM;

    /**
     * The class name is the Intent extra key, so attachTo and detachFrom read and write the same
     * key.
     */
    private static final String name = ControllerType.class.getName();

    /**
     * Stores the ordinal, so the declaration order of the constants is part of the stored value
     * and must stay fixed.
     */
    public void attachTo(Intent i) {
        i.putExtra(name, ordinal());
    }

    public static ControllerType detachFrom(Intent i) {
        if (!i.hasExtra(name)) return null;

        int id = i.getIntExtra(name, -1);
        return ControllerType.values()[id];
    }

    /**
     * Codes 0 to 3 follow declaration order; any other code falls back to AdiP.
     */
    public static ControllerType get(int type) {
        switch (type) {
            case 1: return AdiX;
            case 2: return AdiXI;
            case 3: return AdiM;
            case 0 : return AdiP;

            default: return AdiP;
        }
    }

    /**
     * Matches a prefix regardless of case; for example "ADIFU-1.2" lowercases to "adifu-1.2" and
     * yields AdiXI, while any unmatched string yields AdiP.
     */
    public static ControllerType get(String version) {
        if (version.toLowerCase(Locale.ROOT).startsWith("adix") || version.toLowerCase(Locale.ROOT).startsWith("adxfu")) {
            return AdiX;
        } else if (version.toLowerCase(Locale.ROOT).startsWith("adii") || version.toLowerCase(Locale.ROOT).startsWith("adifu")){
            return AdiXI;
        } else if (version.toLowerCase(Locale.ROOT).startsWith("adim") || version.toLowerCase(Locale.ROOT).startsWith("admfu")) {
            return AdiM;
        } else {
            return AdiP;
        }
    }

    public String lowercase() {
        return name().toLowerCase();
    }
    public boolean isAdiM() {
        return this == AdiM;
    }
    public boolean isAdiP() {
        return this == AdiP;
    }
    public boolean isAdiX(){
        return this == AdiX;
    }

    /**
     * AdiXI shares the AdiX local directory.
     */
    public String getLocalFotaDir() {
        switch (this) {
            case AdiM:
                return "adi-m/";
            case AdiXI:
            case AdiX:
                return "adi-x/";
            case AdiP:
                return "adi-p/";
            default:
                return "";
        }
    }

    /**
     * The bootloader path ignores isTechnician; for example AdiX with technician set gives
     * "fota/adix/technician" and with bootloader set gives "fota/adix/bootloader".
     */
    public String getFotaDir(boolean isTechnician, boolean isBootloader) {
        if (isBootloader) {
            return "fota/" + lowercase() + "/bootloader";
        } else {
            return "fota/" + lowercase() + (isTechnician ? "/technician" : "");
        }
    }

    public String getBootloaderDir() {
         return getFotaDir(false, true);
    };

    /**
     * For example AdiM gives "adim_tech_fota.zip" for technician and "adim_btl.zip" for
     * bootloader.
     */
    public String getFotaFileName(boolean isTechnician, boolean isBootloader) {
        if (isBootloader) {
            return name().toLowerCase(Locale.ENGLISH) + "_btl.zip";
        } else {
            return name().toLowerCase(Locale.ENGLISH) + (isTechnician ? "_tech" : "") + "_fota.zip";
        }
    }
}
