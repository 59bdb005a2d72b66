/*
 * Wraps the offline/online code (0 and 1) with a serializer, a localized label and an English
 * label from eng. Both label methods return "" for an unknown code.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class CommunicationMethod {

    private final int value;

    public CommunicationMethod(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public final static int Offline = 0;
    public final static int Online = 1;

    public static String display(Context context, int valueOfList) {
        switch(valueOfList) {
            case Offline: return context.getString(R.string.offline);
            case Online: return context.getString(R.string.online);
        }
        return "";
    }

    public static String eng(int valueOfList) {
        switch(valueOfList) {
            case Offline: return "Offline";
            case Online: return "Online";
        }
        return "";
    }

    /**
     * Passes the id through unchanged, so a caller's item id must already equal the code, for
     * example 1 for Online.
     */
    public static int deserialize(int itemId) {
        return itemId;
    }
}
