/*
 * Turns a stored flush history entry into a payload of text values tagged with controller and
 * client ids, formatting pressures and temperature to at most two decimals.
 */
package com.garraro.adi.network.objects;

import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.models.AccountModel;

import app.log.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

public class FlushLogObj {
    public Date date;
    public String flushCause;
    public String curentDp;
    public String dpAfter;
    public String inletPressure;
    public String controllerNumber;
    public String controllerId;
    public String clientId;
    public String temperature;


    public FlushLogObj(HistoryPOCO h, String controllerNumber, String controllerId) {
        date = DateUtils.toDate(h.time);
        // Pattern #.## drops trailing zeros and rounds half-even with the default locale's
        // separator, e.g. 1.5 gives "1.5", 2.0 gives "2" and 0.125 gives "0.12".
        NumberFormat nf = new DecimalFormat("#.##");
        flushCause = h.reasonName;
        curentDp = nf.format(h.dpPressure);
        dpAfter = nf.format(h.dpAfterFlush);
        inletPressure = nf.format(h.inletPressure);
        this.controllerNumber = controllerNumber;
        this.controllerId = controllerId;
        clientId = AccountModel.load().getId();
        temperature = nf.format(h.getFlushTemperature());
    }
}
