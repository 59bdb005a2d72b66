/*
 * Names the three pressure sensor positions, 0 Inlet, 1 Outlet and 2 Piston. They are given either
 * localized through a Context or as fixed English words from eng. The one-argument display uses
 * MyApp's application context, so callers need no Context of their own.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public class SensorType {
    public static final int Inlet = 0;
    public static final int Outlet = 1;
    public static final int Piston = 2;

    private final int value;

    public SensorType(int value) {
        this.value = value;
    }

    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    public static String display(int i) {
        return display(MyApp.getAppContext(), i);
    }

    /**
     * -1 has its own case, but like every code outside 0 to 2 it yields an empty string.
     */
    public static String display(Context context, int i) {
        switch (i) {
            case Inlet:
                return context.getString(R.string.current_status_inlet);
            case Outlet:
                return context.getString(R.string.current_status_outlet);
            case Piston:
                return context.getString(R.string.tech_settings_piston);
            case -1:
                return "";
            default:
                return "";
        }
    }

    public static String eng(int i) {
        switch (i) {
            case Inlet:
                return "Inlet";
            case Outlet:
                return "Outlet";
            case Piston:
                return "Piston";
            case -1:
                return "";
            default:
                return "";
        }
    }
}
