/*
 * Maps four operation-mode integer codes (0 to 3) to text and back. display reads labels from a
 * given Context, and csvDisplay returns labels cached from app resources. deserialize(String)
 * turns either fixed English names or those cached labels into codes. Instances only wrap a code
 * so serialize can hand it to ParameterValueParser, while the static methods work on plain ints.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class OperationMode {

    public static final int Controller = 0;
    public static final int Master = 1;
    public static final int Slave = 2;
    public static final int DpSensor = 3;

    /**
     * The four labels are read once from MyApp's resources, during class initialization.
     * csvDisplay and the fallback in deserialize(String) both see the strings as they were at that
     * moment.
     */
    private static final String controller = MyApp.getAppResources().getString(R.string.operation_mode_controller);
    private static final String master = MyApp.getAppResources().getString(R.string.static_content_flush_cause_master);
    private static final String slave = MyApp.getAppResources().getString(R.string.operation_mode_slave);
    private static final String dpSensor = MyApp.getAppResources().getString(R.string.operation_mode_dpsensor);

    private final int value;

    public OperationMode(int value) {
        this.value = value;
    }

    /**
     * The code is returned as-is, so any int passes through unchecked; display and csvDisplay
     * later turn codes outside 0 to 3 into "".
     */
    public static int deserialize(int value) {
        return value;
    }

    public static String display(Context context, int i) {
        switch (i) {
            case Controller:
                return context.getString(R.string.operation_mode_controller);
            case Master:
                return context.getString(R.string.static_content_flush_cause_master);
            case Slave:
                return context.getString(R.string.operation_mode_slave);
            case DpSensor:
                return context.getString(R.string.operation_mode_dpsensor);
            default:
                return "";
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String csvDisplay(int i) {
        switch (i) {
            case Controller:
                return controller;
            case Master:
                return master;
            case Slave:
                return slave;
            case DpSensor:
                return dpSensor;
            default:
                return "";
        }
    }

    /**
     * Matches fixed English names ("DP Sensor" has a space), then the localized labels csvDisplay
     * returns. Unknown names give -1, and a null string throws NullPointerException.
     */
    public static int deserialize(String s) {
        switch (s) {
            case "Controller":
                return Controller;
            case "Master":
                return Master;
            case "Slave":
                return Slave;
            case "DP Sensor":
                return DpSensor;
            default:
                // csvDisplay returns these same cached strings, so csvDisplay(Slave) fed back here
                // yields 2 even when the localized label is not "Slave".
                if (s.equals(controller)) return Controller;
                if (s.equals(master)) return Master;
                if (s.equals(slave)) return Slave;
                if (s.equals(dpSensor)) return DpSensor;
                return -1;
        }
    }
}
