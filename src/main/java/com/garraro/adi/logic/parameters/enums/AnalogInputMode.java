/*
 * Groups several unrelated int code sets for analog inputs behind static lookups: a volt/mA CSV
 * label, an enabled flag, a sensor type and a pressure unit. The same number means different
 * things in each method, so 0 is "Volt" in csvDisplay, Disabled in display, temperature in
 * displaySensorType and bar in displayUnits. Callers must pick the method that matches the field
 * they hold. Every lookup returns an empty string for a code it does not know.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class AnalogInputMode {

    private final int value;

    public AnalogInputMode(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    /**
     * Uses bare 0 and 1 rather than named constants; 0 gives "Volt" and 1 gives "mA".
     */
    public static String csvDisplay(int valueOfList) {
        switch (valueOfList) {
            case 0: return "Volt";
            case 1: return "mA";
        }
        return "";
    }

    public final static int Disabled = 0;
    public final static int Enabled = 1;

    public static String display(int valueOfList, Context context) {
        switch (valueOfList) {
            case Disabled: return context.getString(R.string.state_disable);
            case Enabled: return context.getString(R.string.state_enable);
        }
        return "";
    }

    /**
     * English counterpart of display, written for CSV output; code 1 gives "Enabled".
     */
    public static String csvDisplayAnalogInputMode(int valueOfList) {
        switch (valueOfList) {
            case Disabled: return "Disabled";
            case Enabled: return "Enabled";
        }
        return "";
    }

    /**
     * Sensor type codes run contiguously from 0 to 5, and the last three are the pressure kinds
     * tested by isOnOfPressures.
     */
    public final static int temperature        = 0;
    public final static int turbidity          = 1;
    public final static int conductivity       = 2;
    public final static int pressure           = 3;
    public final static int upstreamPressure   = 4;
    public final static int downstreamPressure = 5;

    public static String displaySensorType(int valueOfList, Context context) {
        switch (valueOfList) {
            case temperature        : return context.getString(R.string.temperature);
            case turbidity          : return context.getString(R.string.turbidity);
            case conductivity       : return context.getString(R.string.conductivity);
            case pressure           : return context.getString(R.string.pressure);
            case upstreamPressure   : return context.getString(R.string.upstream);
            case downstreamPressure : return context.getString(R.string.downstream);
        }

        return "";
    }

    // English CSV labels, one for each code of displaySensorType
    public static String csvDisplaySensorType(int valueOfList) {
        switch (valueOfList) {
            case temperature: return "Temperature";
            case turbidity: return "Turbidity";
            case conductivity: return "Conductivity";
            case pressure: return "Pressure";
            case upstreamPressure: return "Upstream";
            case downstreamPressure: return "Downstream";
        }

        return "";
    }

    /**
     * True only for codes 3, 4 and 5. For example, upstreamPressure (4) gives true and turbidity
     * (1) gives false.
     */
    public static boolean isOnOfPressures(int valueOfList) {
        return valueOfList == pressure ||
               valueOfList == upstreamPressure ||
               valueOfList == downstreamPressure;
    }

    public final static int bar = 0;
    public final static int psi = 1;

    /**
     * Labels come from the bar and psi pressure strings, and any code other than 0 or 1 yields "".
     */
    public static String displayUnits(int valueOfList, Context context) {
        switch (valueOfList) {
            case bar: return context.getString(R.string.pressure_units_bar);
            case psi: return context.getString(R.string.pressure_units_psi);
        }

        return "";
    }

    public static String csvDisplayUnits(int valueOfList) {
        switch (valueOfList) {
            case bar: return "BAR";
            case psi: return "PSI";
        }

        return "";
    }

    /**
     * Resolved once at first class initialization through MyApp.getAppContext(), so they keep the
     * language in effect then. They cover four of the six sensor types and have no upstream or
     * downstream string.
     */
    public static final String CONDUCTIVITY = MyApp.getAppContext().getString(R.string.conductivity);
    public static final String TURBIDITY = MyApp.getAppContext().getString(R.string.turbidity);
    public static final String PRESSURE = MyApp.getAppContext().getString(R.string.pressure);
    public static final String TEMPERATURE = MyApp.getAppContext().getString(R.string.temperature);

    public static final String BAR = MyApp.getAppContext().getString(R.string.pressure_units_bar);
    public static final String PSI = MyApp.getAppContext().getString(R.string.pressure_units_psi);
}
