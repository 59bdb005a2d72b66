/*
 * Contract for alert types; any enum that implements it, such as AlertLog, already supplies name()
 * and ordinal().
 */
package com.garraro.adi.enums.alert_logs;

import android.content.Context;

public interface IAlertLog {
    int getValue();

    String name();

    int ordinal();

    boolean isPistonReadFailed(int paramValue);

    boolean needToSkipPistonReadFailed(int readFailedParamType);
    String en();

    String getTitle(android.content.Context context);

    int getTitleRes();
}
