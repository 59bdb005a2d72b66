/*
 * Holds an address role code (0 for the master, 1 to 3 for slaves) with a serializer and a label
 * lookup through the given Context.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class AddressType {

    private final int value;

    public AddressType(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public final static int Master = 0;
    public final static int Slave1 = 1;
    public final static int Slave2 = 2;
    public final static int Slave3 = 3;

    public static String display(int valueOfList, Context context) {
        switch (valueOfList) {
            // Code 0 reuses a string resource from the flush-cause labels; codes outside 0 to 3
            // fall through to an empty string.
            case Master: return context.getString(R.string.static_content_flush_cause_master);
            case Slave1: return context.getString(R.string.slave_1);
            case Slave2: return context.getString(R.string.slave_2);
            case Slave3: return context.getString(R.string.slave_3);
        }

        return "";
    }
}
