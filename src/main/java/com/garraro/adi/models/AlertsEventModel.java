/*
 * Describes one alert entry with a title, description, timestamp and read state. Every constructor
 * chains to the no-argument one for defaults and then overrides a field; getDate and getTime
 * format the stored timestamp on each call.
 */
package com.garraro.adi.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlertsEventModel {

    private String title;
    private String description;
    private Date dateTime;
    private boolean unread;

    public AlertsEventModel() {
        title = "Title: Warning";
        description = "";
        dateTime = Calendar.getInstance().getTime();
        setUnread(false);
    }

    public AlertsEventModel(String description) {
        this();
        this.description = description;
    }

    /**
     * dayForward shifts the timestamp by whole days from now through Calendar.add, so -1 gives
     * this time yesterday and 0 keeps now.
     */
    public AlertsEventModel(int dayForward) {
        this();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, dayForward);
        dateTime = cal.getTime();
        setUnread(false);
    }

    public AlertsEventModel(String title, int dayForward) {
        // Runs the day shift first, then replaces the default title.
        this(dayForward);
        setTitle(title);
    }

    public AlertsEventModel(int dayForward, boolean unread) {
        this(dayForward);
        setUnread(unread);
    }

    public AlertsEventModel(String description, boolean unread) {
        this(description);
        setUnread(unread);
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

    public String getTime() {
        return toTimeString();
    }

    public String getTitle() {
        return title;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    private String toDateString() {
        // The date pattern uses Locale.ENGLISH, so the text doesn't vary with the device language;
        // a new formatter is made on each call.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
        return format.format(dateTime);
    }

    private String toTimeString() {
        // 24-hour pattern in the device locale, so 2:07 pm reads 14:07.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(dateTime).toLowerCase();
    }
}
