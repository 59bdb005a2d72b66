/*
 * Describes one history entry with an icon resource, title, description and timestamp, and can be
 * serialized. Constructors chain to the no-argument one for defaults, and getDate and getTime
 * format the timestamp again on each call.
 */
package com.garraro.adi.models;

import com.garraro.adi.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HistoryEventModel implements Serializable {

    private int image;
    private String title;
    private String description;
    private Date dateTime;

    public HistoryEventModel() {
        image = R.drawable.ic_adi_smart_filter_dp;
        title = "DP Flush";
        description = "";
        dateTime = Calendar.getInstance().getTime();
    }

    public HistoryEventModel(String description) {
        this();
        this.description = description;
    }

    /**
     * Replaces the current-time default with now shifted by dayForward days, for example -7 for
     * one week ago; title and image keep their defaults.
     */
    public HistoryEventModel(int dayForward) {
        this();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, dayForward);
        dateTime = cal.getTime();
    }

    public String getDate() {
        return toDateString();
    }

    public Date getDateObj() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public String getTime() {
        return toTimeString();
    }

    public String getTitle() {
        return title;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String toDateString() {
        // dd/MM/yy with Locale.ENGLISH, so the date text doesn't follow the device language.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
        return format.format(dateTime);
    }

    private String toTimeString() {
        // HH:mm gives 24-hour time in the device locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(dateTime).toLowerCase();
    }
}
