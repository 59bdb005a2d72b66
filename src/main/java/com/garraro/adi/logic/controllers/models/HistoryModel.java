/*
 * Records one flush event of a controller: when it happened, why, and the pressures around it.
 * Date and time helpers format the timestamp for display. The full timestamp in toString switches
 * to UTC for controller families other than AdiP and AdiM. mock builds a sample entry tied to the
 * active controller.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.enums.FlushReason;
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

@SuppressWarnings("WeakerAccess")
public class HistoryModel extends BaseEntity {
    public Long id;
    public int sequenceId;
    public String controllerUUID;
    public Date dateTime;
    /**
     * Starts empty instead of null.
     */
    public String description = "";

    /**
     * Stays UNDEFINED until a real reason is assigned.
     */
    public FlushReason reason = FlushReason.UNDEFINED;
    public double inletPressure;
    public double outletPressure;
    public double dpPressure;
    public double dpAfterFlush;

    private String toTimeString() {
        // Uses an English-locale format from DateUtils, so the output does not depend on the
        // device language.
        SimpleDateFormat timeFormat = DateUtils.createEnglishDateFormat("HH:mm");

        return timeFormat.format(dateTime).toLowerCase();
    }
    private String toDateString() {
        SimpleDateFormat dateFormat = DateUtils.createEnglishDateFormat("dd/MM/yy");

        return dateFormat.format(dateTime);
    }
    /**
     * Formats in the device's default zone for AdiP and AdiM and in UTC for the rest, as
     * AdiController.isAdiPOrM reports at call time.
     */
    private String toDateTimeString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH);
        if (!AdiController.isAdiPOrM())
        {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        return dateFormat.format(dateTime);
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

    /**
     * Derives a temperature from sequenceId in steps of 0.2 starting at -10; for example
     * sequenceId 150 gives -10 + 30 = 20.0.
     */
    public float getFlushTemperature() {
        float OFFSET = -10.f;
        float RESOLUTION = .2f;

        return (OFFSET + (this.sequenceId * RESOLUTION));
    }
    @Override
    public String toString() {
        return String.format(">>> HistoryModel <<< \n Name: %s\nDate: %s",
                reason.name(),
                toDateTimeString());
    }

    /**
     * Needs SiteManager to have an active controller, whose UUID becomes controllerUUID; the
     * timestamp is the current time and the pressures are fixed sample values.
     */
    public static HistoryModel mock(FlushReason reason) {
        HistoryModel history = new HistoryModel(UUID.randomUUID().toString());

        history.reason = reason;
        history.dateTime = Calendar.getInstance().getTime();
        history.controllerUUID = SiteManager.getInstance().getActiveController().getUuid();
        history.inletPressure = 0.22f;
        history.outletPressure = 0.13f;
        history.dpPressure = 0.09f;
        history.dpAfterFlush = 0.1f;

        return history;
    }

    public HistoryModel(String uuid) {
        super(uuid);
    }
}
