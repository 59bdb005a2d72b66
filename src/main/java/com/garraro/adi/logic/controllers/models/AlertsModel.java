/*
 * Holds one alert log entry for a controller: its sequence, alert identifier, parameters,
 * timestamp and read flag. Formatting helpers turn the timestamp into date, time and minute values
 * for display. convert uses the first parameter to narrow a generic pressure-sensor read failure
 * to the sensor it came from.
 */
package com.garraro.adi.logic.controllers.models;

import android.text.TextUtils;

import com.garraro.adi.enums.alert_logs.AlertLog;
import com.garraro.adi.enums.alert_logs.AlertParams;
import com.garraro.adi.enums.alert_logs.IAlertLog;
import com.garraro.adi.logic.BaseEntity;

import app.log.DateUtils;

import java.util.Date;

@SuppressWarnings({"unused", "WeakerAccess"})
public class AlertsModel extends BaseEntity {

    public Long id;
    public int sequenceId;
    public String controllerUUID;

    public IAlertLog errorId;

    public AlertParams alertParams = new AlertParams();

    public Date dateTime;
    // New entries start unread.
    public boolean unread = true;

    public AlertsModel(String uuid) {
        super(uuid);
    }

    private String toTimeString() {
        return DateUtils.formatDate(dateTime, "HH:mm");
    }
    private String toDateString() {
        return DateUtils.formatDate(dateTime, "dd/MM/yy");
    }

    // Upper-cases the parameter's display text; hasParam1Display reports whether that text is
    // non-empty.
    public String param1Display(){
        return this.alertParams.param1Display.toUpperCase();
    }

    public boolean hasParam1Display(){
        return !TextUtils.isEmpty(this.alertParams.param1Display);
    }

    private String toDateTimeString() {
        return DateUtils.formatDate(dateTime, "dd/MM/yy HH:mm:ss.SSS");
    }

    // Counts minutes since the epoch from the millisecond timestamp; for example 1,000,000 ms
    // becomes 1000 seconds and then 16 minutes.
    public int getDateInMinutes(){
        long date = dateTime.getTime();
        date /= 1000;
        // seconds are narrowed to int before converting to minutes
        return (int) date / 60;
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

    public boolean isUnread() {
        return unread;
    }

    @Override
    public String toString() {
        return String.format(">>> AlertModel <<< \n Name: %s\nDate: %s\nalertParams: %s",
                errorId.en(),
                toDateTimeString(),
                alertParams);
    }

    // param1 picks the sensor: 0 inlet, 1 outlet, 2 piston; other values, or any other alert id,
    // leave errorId unchanged.
    public void convert(){
        if (errorId == AlertLog.SENSOR_PRESSURE_READ_FAILED){
            if(this.alertParams.param1 == 0){
                this.errorId = AlertLog.INLET_SENSOR_PRESSURE_READ_FAILED;
            }
            if(this.alertParams.param1 == 1){
                this.errorId = AlertLog.OUTLET_SENSOR_PRESSURE_READ_FAILED;
            }
            if(this.alertParams.param1 == 2){
                this.errorId = AlertLog.PISTON_SENSOR_PRESSURE_READ_FAILED;
            }
        }
    }
}
