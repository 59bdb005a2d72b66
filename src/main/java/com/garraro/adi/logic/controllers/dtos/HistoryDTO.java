/*
 * Parses one 10-byte flush history record and converts it into a HistoryModel for the active
 * controller. The record holds a 4-byte time, an unsigned flush reason, an unsigned sequence id,
 * two bytes of differential pressure and a 16-bit inlet pressure. How the pressure bytes are read
 * depends on the controller model and, for some models, on the firmware version.
 */
package com.garraro.adi.logic.controllers.dtos;

import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.logic.sites.SiteManager;

import app.ble2.AdiController;
import app.log.DateUtils;

import app.util.ByteUtils;

import java.util.Calendar;
import java.util.UUID;

public class HistoryDTO {

    public int dpAfterFlush;
    public int dpBeforeFlush;
    public int pressureInlet;
    public int reason;
    public int sequenceId;
    public int time;

    public static HistoryDTO create(byte[] message) {
        HistoryDTO historyDTO = new HistoryDTO();
        historyDTO.time = ByteUtils.toInt32(new byte[]{message[0], message[1], message[2], message[3]});
        historyDTO.time = DateUtils.toUtcSeconds(historyDTO.time);
        historyDTO.reason = ByteUtils.toUnsignedInt(message[4]);
        historyDTO.sequenceId = ByteUtils.toUnsignedInt(message[5]);
        // Defaults to true, so models other than P or M always use the newer conversion.
        boolean isLatestVersion = true;
        if (AdiController.isAdiPOrM()) {
            isLatestVersion = SiteManager.getInstance().isLatestVersion("1.4.0");
        }
        if (AdiController.isAdiM()) {
            // On the M model, bytes 6 and 7 form one 16-bit value and dpBeforeFlush stays 0.
            historyDTO.dpAfterFlush = ByteUtils.toInt16(new byte[]{message[6], message[7]});
        } else {
            // Other models store one byte each, converted according to the version flag.
            historyDTO.dpBeforeFlush = ByteUtils.toDpValue(message[6], isLatestVersion);
            historyDTO.dpAfterFlush = ByteUtils.toDpValue(message[7], isLatestVersion);
        }
        historyDTO.pressureInlet = ByteUtils.toInt16(new byte[]{message[8], message[9]});
        return historyDTO;
    }

    public HistoryModel toModel() {
        HistoryModel historyModel = new HistoryModel(UUID.randomUUID().toString());
        Calendar calendar = Calendar.getInstance();
        // Long multiply keeps millisecond values past the int range from overflowing.
        calendar.setTimeInMillis(this.time * 1000L);
        historyModel.dateTime = calendar.getTime();
        historyModel.reason = FlushReason.valueOf(this.reason);
        historyModel.sequenceId = this.sequenceId;

        historyModel.dpAfterFlush = (((float) this.dpAfterFlush) / 100);
        historyModel.inletPressure = (((float) this.pressureInlet) / 100);
        // Outlet pressure is derived as inlet minus differential, with all values in hundredths:
        // inlet 250 and dp 30 give 2.5, 2.2 and 0.3. On the M model dpBeforeFlush is 0, so outlet
        // equals inlet.
        historyModel.outletPressure = (((float) (this.pressureInlet - this.dpBeforeFlush)) / 100);
        historyModel.dpPressure = (((float) this.dpBeforeFlush) / 100);

        historyModel.controllerUUID = SiteManager.getInstance().getActiveController().getUuid();
        return historyModel;
    }

}
