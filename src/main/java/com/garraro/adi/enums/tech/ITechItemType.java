/*
 * Contract for technician settings enums: title and description lookups, the editing method, and
 * whether an item may run.
 */
package com.garraro.adi.enums.tech;

import android.content.Context;

public interface ITechItemType {

    int getTechDescriptionRes();

    String getTechDescriptionStr(Context context);

    TechMethodType getTechMethodType();

    int getTechTitleRes();

    String getTechTitleStr(Context context);

    boolean canExecute();
}
