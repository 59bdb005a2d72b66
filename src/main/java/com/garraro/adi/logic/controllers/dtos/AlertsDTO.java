/*
 * Turns one raw alert log record read from the controller into an AlertsDTO, then into an
 * AlertsModel linked to the active controller. create expects at least 10 bytes: a 4-byte time, an
 * unsigned alert id, an unsigned sequence id and 4 bytes of parameters whose meaning depends on
 * the alert id.
 */
package com.garraro.adi.logic.controllers.dtos;

import app.log.DateUtils;

import com.garraro.adi.enums.alert_logs.AlertDisplayParams;
import com.garraro.adi.enums.alert_logs.AlertParams;
import com.garraro.adi.enums.alert_logs.AlertHelper;
import com.garraro.adi.logic.controllers.models.AlertsModel;
import com.garraro.adi.logic.sites.SiteManager;

import app.util.ByteUtils;

import java.util.Calendar;
import java.util.UUID;

public class AlertsDTO {

    public int alertId;
    public int param1;
    public int param2;
    public int param3;
    public int sequenceId;
    public int time;

    private static void convertToParams(AlertsDTO dto, byte[] params) {
        // The alert id must be set before this call because the parser chooses the parameter
        // layout from it.
        AlertParams alertParams = AlertHelper.parseAlertParams(dto.alertId, params);
        dto.param1 = alertParams.param1;
        dto.param2 = alertParams.param2;
        dto.param3 = alertParams.param3;
    }

    public static AlertsDTO create(byte[] message) {
        AlertsDTO alertsDTO = new AlertsDTO();
        alertsDTO.time = ByteUtils.toInt32(new byte[]{message[0], message[1], message[2], message[3]});
        // After this, time holds UTC seconds, which toModel multiplies into milliseconds.
        alertsDTO.time = DateUtils.toUtcSeconds(alertsDTO.time);
        alertsDTO.alertId = ByteUtils.toUnsignedInt(message[4]);
        alertsDTO.sequenceId = ByteUtils.toUnsignedInt(message[5]);
        convertToParams(alertsDTO, new byte[]{message[6], message[7], message[8], message[9]});
        return alertsDTO;
    }

    public boolean needToSkipPistonReadFailed() {
        return AlertHelper.getAlertLog(this.alertId).needToSkipPistonReadFailed(this.param1);
    }

    public AlertsModel toModel() {
        AlertsModel alertsModel = new AlertsModel(UUID.randomUUID().toString());
        Calendar calendar = Calendar.getInstance();
        // The 1000L forces long arithmetic; 3,000,000 seconds gives 3,000,000,000 ms, past the int
        // limit of 2,147,483,647.
        calendar.setTimeInMillis(this.time * 1000L);
        alertsModel.dateTime = calendar.getTime();
        alertsModel.errorId = AlertHelper.getAlertLog(this.alertId);
        alertsModel.sequenceId = this.sequenceId;

        AlertDisplayParams alertParams = AlertHelper.getDisplayParams(this.alertId, this.param1, this.param2, this.param3);

        // Keeps the raw parameters but attaches only the display text for the first one.
        alertsModel.alertParams = new AlertParams(this.param1, this.param2, this.param3, alertParams.param1Display);

        // Needs an active controller in SiteManager; the alert is tagged with its UUID.
        alertsModel.controllerUUID = SiteManager.getInstance().getActiveController().getUuid();
        return alertsModel;
    }

}
