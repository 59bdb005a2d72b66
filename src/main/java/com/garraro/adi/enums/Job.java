/*
 * Job roles that convert between enum names and the localized display strings kept in string
 * resources, in both directions. toB2C and localize compare the display text against the same
 * resource strings in the same order. They differ only in what unmatched text becomes.
 */
package com.garraro.adi.enums;

import android.content.Context;

import com.garraro.adi.R;

import java.io.Serializable;

public enum Job implements Serializable {
    GROWER,
    IRRIGATION_MANAGER,
    TECHNICIAN,
    DISTRIBUTER,
    OTHER,
    UNDEFINED;

    public static String toB2C(Context context, final String jobName)
    {
        final Job job;

        // Any text that matches no listed role, including the localized "other" string, falls
        // through to OTHER. The result is therefore always one of five enum names. A null jobName
        // throws.
        if(jobName.equals(context.getString(R.string.static_content_grower)))
            job = GROWER;
        else if(jobName.equals(context.getString(R.string.static_content_irrigation_manager)))
            job = IRRIGATION_MANAGER;
        else if(jobName.equals(context.getString(R.string.static_content_technician)))
            job = TECHNICIAN;
        else if(jobName.equals(context.getString(R.string.static_content_distributer)))
            job = DISTRIBUTER;
        else
            job = OTHER;

        return job.name();
    }


    public static String fromB2C(Context context, final Job job)
    {
        String type;
        // Switching on name() lets the cases be string literals. UNDEFINED reaches the default and
        // yields an empty string, and a null job throws.
        switch (job.name())
        {
            case "GROWER":
                type = context.getString(R.string.static_content_grower);
                break;

            case "IRRIGATION_MANAGER":
                type = context.getString(R.string.static_content_irrigation_manager);
                break;

            case "TECHNICIAN":
                type = context.getString(R.string.static_content_technician);
                break;

            case "DISTRIBUTER":
                type = context.getString(R.string.static_content_distributer);
                break;

            case "OTHER":
                type = context.getString(R.string.static_content_other);
                break;

             default:
                 type = "";
        }
        return type;
    }



    public static Job localize(Context context, final String jobName)
    {
        // Unlike toB2C, only the exact "other" string gives OTHER. Any other unmatched text, such
        // as a blank entry, gives UNDEFINED.
        if(jobName.equals(context.getString(R.string.static_content_grower)))
            return GROWER;
        else if(jobName.equals(context.getString(R.string.static_content_irrigation_manager)))
            return IRRIGATION_MANAGER;
        else if(jobName.equals(context.getString(R.string.static_content_technician)))
            return TECHNICIAN;
        else if(jobName.equals(context.getString(R.string.static_content_distributer)))
            return DISTRIBUTER;
        else if(jobName.equals(context.getString(R.string.static_content_other)))
            return OTHER;
        else
            return UNDEFINED;
    }
}
