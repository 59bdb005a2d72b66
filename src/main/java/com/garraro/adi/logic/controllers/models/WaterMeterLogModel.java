/*
 * A single water-meter log record: flow, differential pressure, timestamp and the owning
 * controller's UUID, identified by the UUID handed to BaseEntity. getDate and getTime format
 * dateTime through DateUtils' English formats. toString uses its own "dd/MM/yy HH:mm" formatter,
 * whose time zone depends on the controller type. mock builds a sample record for the active
 * controller.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.logic.BaseEntity;
import com.garraro.adi.logic.sites.SiteManager;

import app.log.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.ble2.AdiController;

public class WaterMeterLogModel extends BaseEntity {

    public String controllerUUID;
    public Long id;
    public double waterFlow;
    public double currentDp;
    public Date dateTime;
    public int reserved;


    public WaterMeterLogModel(String uuid) {
        super(uuid);
    }

    /**
     * Needs SiteManager to have an active controller, since it calls getUuid on it. currentDp is
     * assigned a float literal, so it holds the widened value, about 0.12999999523, not exactly
     * 0.13.
     */
    public static WaterMeterLogModel mock() {
        WaterMeterLogModel o = new WaterMeterLogModel(UUID.randomUUID().toString());
        o.dateTime = Calendar.getInstance().getTime();
        o.controllerUUID = SiteManager.getInstance().getActiveController().getUuid();
        o.waterFlow = 12.5;
        o.currentDp = 0.13f;
        return o;
    }

    private String toDateString() {
        return DateUtils.createEnglishDateFormat("dd/MM/yy").format(this.dateTime);
    }

    /**
     * The constructor leaves dateTime null, so this formatter throws NullPointerException until
     * dateTime is set.
     */
    private String toDateTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH);

        // Unless isAdiPOrM is true, the output is in UTC; otherwise the JVM default zone applies.
        // For a time of 00:30 UTC and a default zone of UTC+2, the two branches print 00:30 and
        // 02:30.
        if (!AdiController.isAdiPOrM()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return sdf.format(this.dateTime);
    }

    private String toTimeString() {
        return DateUtils.createEnglishDateFormat("HH:mm").format(this.dateTime).toLowerCase();
    }

    public String getDate() {
        return toDateString();
    }

    public Date getDateObj() {
        return dateTime;
    }

    public String getTime() {
        return toTimeString();
    }

    @Override
    public String toString() {
        return String.format(">>> WaterMeterLogModel <<< \nDate: %s\nWaterFlow: %s\nCurrentDp: %s", this.toDateTimeString(), this.waterFlow, this.currentDp);
    }

}
