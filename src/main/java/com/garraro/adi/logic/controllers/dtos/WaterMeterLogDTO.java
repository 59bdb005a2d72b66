/*
 * Parses one 10-byte water meter log record, then scales it into a WaterMeterLogModel tied to the
 * active controller. The record holds a 4-byte time, a 4-byte flow, an unsigned differential
 * pressure byte and an unsigned reserved byte.
 */
package com.garraro.adi.logic.controllers.dtos;

import com.garraro.adi.logic.controllers.models.WaterMeterLogModel;
import com.garraro.adi.logic.sites.SiteManager;

import app.config2.ParameterDisplayUtils;
import app.log.DateUtils;

import app.util.ByteUtils;

import java.util.Calendar;
import java.util.UUID;

public class WaterMeterLogDTO {

    public int currentDp;
    public int reserved;
    public int time;
    public int waterFlow;

    public static WaterMeterLogDTO create(byte[] message) {
        WaterMeterLogDTO waterMeterLogDTO = new WaterMeterLogDTO();
        waterMeterLogDTO.time = ByteUtils.toInt32(new byte[]{message[0], message[1], message[2], message[3]});
        waterMeterLogDTO.time = DateUtils.toUtcSeconds(waterMeterLogDTO.time);
        waterMeterLogDTO.waterFlow = ByteUtils.toInt32(new byte[]{message[4], message[5], message[6], message[7]});
        // A single unsigned byte, so the raw value is 0 to 255, which gives at most 2.55 after
        // scaling in toModel.
        waterMeterLogDTO.currentDp = ByteUtils.toUnsignedInt(message[8]);
        waterMeterLogDTO.reserved = ByteUtils.toUnsignedInt(message[9]);
        return waterMeterLogDTO;
    }

    public WaterMeterLogModel toModel() {
        WaterMeterLogModel waterMeterLog = new WaterMeterLogModel(UUID.randomUUID().toString());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.time * 1000L);
        waterMeterLog.dateTime = calendar.getTime();
        // Flow is stored in tenths and differential pressure in hundredths: a flow of 1234 becomes
        // 123.4, and a pressure of 57 becomes 0.57, both rounded to two decimals.
        waterMeterLog.waterFlow = ParameterDisplayUtils.roundToDecimals(((float) this.waterFlow) / 10, 2);
        waterMeterLog.currentDp = ParameterDisplayUtils.roundToDecimals(((float) this.currentDp) / 100, 2);
        waterMeterLog.reserved = this.reserved;
        // Throws if SiteManager has no active controller, since its UUID is read directly.
        waterMeterLog.controllerUUID = SiteManager.getInstance().getActiveController().getUuid();
        return waterMeterLog;
    }

}
