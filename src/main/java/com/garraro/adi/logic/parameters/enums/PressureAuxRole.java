/*
 * Describes what an auxiliary pressure sensor is used for, as codes 0 Disabled to 3 Piston, with
 * localized labels (display) and fixed upper-case CSV labels (csvDisplay). getAuxType picks the
 * role that belongs to a given sensor-role parameter, and inletOrOutlet swaps between the two line
 * roles. These codes start at Disabled 0, so Inlet is 1 here but 0 in SensorType.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.ParameterType;

import app.config2.ParameterValueParser;

public class PressureAuxRole {

    public static final int Disabled = 0;
    public static final int Inlet = 1;
    public static final int Outlet = 2;
    public static final int Piston = 3;

    private final int value;

    public PressureAuxRole(int value) {
        this.value = value;
    }

    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    public static String display(Context context, int i) {
        switch (i) {
            case Disabled:
                return context.getString(R.string.disabled);
            case Inlet:
                return context.getString(R.string.current_status_inlet);
            case Outlet:
                return context.getString(R.string.current_status_outlet);
            case Piston:
                return context.getString(R.string.tech_settings_piston);
            default:
                return "";
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String csvDisplay(int i) {
        switch (i) {
            case Disabled:
                return "DISABLED";
            case Inlet:
                return "INLET";
            case Outlet:
                return "OUTLET";
            case Piston:
                return "PISTON";
            default:
                return "";
        }
    }

    /**
     * Only the three listed parameter types map to a role. Any other, including null, gives -1,
     * which display and csvDisplay render as "".
     */
    public static int getAuxType(ParameterType parType) {
        if (parType == ParameterType.pressureSensor1Role) {
            return Inlet;
        } else if (parType == ParameterType.pressureSensor3Role) {
            return Outlet;
        } else if (parType == ParameterType.pressureSensorPistonRole) {
            return Piston;
        }
        return -1;
    }

    /**
     * Anything that is not Inlet becomes Inlet. Inlet 1 gives Outlet 2, while Outlet 2, Piston 3
     * and Disabled 0 all give 1.
     */
    public static int inletOrOutlet(int currRole) {
        return currRole == Inlet ? Outlet : Inlet;
    }
}
