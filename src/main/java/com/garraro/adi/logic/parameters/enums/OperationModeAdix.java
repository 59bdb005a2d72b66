/*
 * Maps four codes, Master as 0 and Slave1 to Slave3 as 1 to 3, to localized labels (display) and
 * fixed CSV labels (csvDisplay), and parses CSV text back (deserialize). An instance only holds a
 * code for serialize, which hands it to ParameterValueParser. Master is 0 here while OperationMode
 * uses 0 for Controller, so the two classes' codes cannot be swapped.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class OperationModeAdix {
    public static final int Master = 0;
    public static final int Slave1 = 1;
    public static final int Slave2 = 2;
    public static final int Slave3 = 3;

    private final int value;

    public OperationModeAdix(int value) {
        this.value = value;
    }

    /**
     * Returns the code unchanged with no range check, so 7 stays 7 and later shows as "".
     */
    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    /**
     * Accepts "Slave1" with no space as well as "Slave 1" as written by csvDisplay. Unmatched names give -1,
     * and null throws NullPointerException.
     */
    public static int deserialize(String s) {
        switch (s) {
            case "Master":
                return Master;
            case "Slave1":
            case "Slave 1":
                return Slave1;
            case "Slave2":
            case "Slave 2":
                return Slave2;
            case "Slave3":
            case "Slave 3":
                return Slave3;
            default:
                return -1;
        }
    }

    /**
     * Takes the code before the Context, the reverse order of the sibling classes; unknown codes
     * give "".
     */
    public static String display(int i , Context context) {
        switch (i) {
            case Master:
                return context.getString(R.string.static_content_flush_cause_master);
            case Slave1:
                return context.getString(R.string.slave_1);
            case Slave2:
                return context.getString(R.string.slave_2);
            case Slave3:
                return context.getString(R.string.slave_3);
            default:
                return "";
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    /**
     * This output feeds deserialize(String), so "Slave 2" comes back as 2.
     */
    public static String csvDisplay(int i) {
        switch (i) {
            case Master:
                return "Master";
            case Slave1:
                return "Slave 1";
            case Slave2:
                return "Slave 2";
            case Slave3:
                return "Slave 3";
            default:
                return "";
        }
    }
}
