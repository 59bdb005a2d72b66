/*
 * Controller connection states with a display text. The text passed to each constructor is fixed
 * at class load through MyApp. getValue re-reads four of the texts from the given Context, while
 * DFU_MODE keeps its stored empty text. The extra string belongs to a single enum constant, so
 * every user of that constant sees the last value set by extra(Context, int).
 */
package com.garraro.adi.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public enum ControllerState {
    OFFLINE(MyApp.getInstance().getString(R.string.connection_indicator_disconnected)),
    ONLINE(MyApp.getInstance().getString(R.string.connection_indicator_connected)),
    DISABLED(MyApp.getInstance().getString(R.string.connection_indicator_disabled)),
    PAUSED(MyApp.getInstance().getString(R.string.connection_indicator_paused)),
    DFU_MODE("");

    private String value;
    private String extra;

    ControllerState(String value_) {
        value = value_;
        // Starts empty, so extra() returns "" until the setter has run.
        extra = "";
    }

    public String extra() {
        return extra;
    }

    /**
     * Replaces the extra text for this constant everywhere it is used, until the next call.
     */
    public void extra(Context context_, int res_id) {
        extra = context_.getString(res_id);
    }

    public String getValue(Context context) {
        int res;
        switch (this) {
            case ONLINE:
                res = R.string.connection_indicator_connected;
                break;
            case OFFLINE:
                res = R.string.connection_indicator_disconnected;
                break;
            case DISABLED:
                res = R.string.connection_indicator_disabled;
                break;
            case PAUSED:
                res = R.string.connection_indicator_paused;
                break;
            // Only DFU_MODE reaches this point, and it returns its stored empty string.
            default:
                return value;
        }
        return context.getString(res);
    }
}
