/*
 * Uploads the history of parameter changes. The constructor walks the stored audit rows, drops
 * parameters that are hidden in this build, and turns each kept row into ParamAuditObj entries. An
 * ordinary parameter gives one entry per row, while getSchedules splits a schedule row into one
 * entry per changed schedule slot. getParamsAudit exposes the list, and replies are parsed as
 * StoreLogResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.MyApp;
import com.garraro.adi.db.pocos.ParameterAuditPOCO;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.objects.ParamAuditObj;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreLogResponse;

import app.config2.AppConstants;
import app.config2.ParameterValueParser;
import app.log.DateUtils;
import app.summary.CsvExports;

import java.util.ArrayList;
import java.util.List;

public class StoreParamsAuditRequest extends ARequest {
    private List<ParamAuditObj> paramsAudit;

    public StoreParamsAuditRequest(List<? extends ParameterAuditPOCO> source, String controllerNumber, String controllerId) {
        convert(source, controllerNumber, controllerId);
    }


    @Override
    public int requestType() {
        return RequestType.StoreParameterAudit;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreLogResponse().parse(response);
    }

    private void convert(List<? extends ParameterAuditPOCO> source, String controllerNumber, String controllerId) {
        paramsAudit = new ArrayList<>();
        for (ParameterAuditPOCO poco : source) {
            // The type is recovered by deserializing paramName. The schedule check below also
            // reads paramName's second comma-separated field, so a paramName with fewer than two
            // fields throws there.
            ParameterType parameterType = new ParameterValueParser<ParameterType>().deserialize(poco.paramName).getValue();
            // skip water meter parameters without the water meter feature, and prime-hidden ones unless enabled
            if (!((parameterType.isWM() && !MyApp.isFlavor("water_meter")) ||
                    (!AppConstants.IS_DEBUG && parameterType.hideForPrime()))) {
                // A schedule row may give several entries or none at all, so its results are
                // appended with addAll.
                if (poco.paramName.split(",")[1].equals(ParameterType.schedule.name())) {
                    paramsAudit.addAll(getSchedules(poco, controllerNumber, controllerId));
                } else {
                    ParamAuditObj obj = new ParamAuditObj(poco, controllerNumber, controllerId);
                    paramsAudit.add(obj);
                }
            }
        }
    }

    /**
     * Field 0 of each comma-separated value is skipped, and field i is named Schedule i-1. For
     * example, with newValue "h,a,b" and oldValue "h,a,c", if isScheduleChanged reports only i=2
     * as changed, the result is one entry named "Schedule 1", from describeSchedule("c") to
     * describeSchedule("b").
     */
    public static List<ParamAuditObj> getSchedules(ParameterAuditPOCO poco, String controllerNumber, String controllerId) {
        List<ParamAuditObj> result = new ArrayList<>();
        String[] newSchedules = poco.newValue.split(",");
        // String.split drops trailing empty fields, so oldSchedules can be shorter than
        // newSchedules. Missing old fields are treated as empty.
        String[] oldSchedules = poco.oldValue.split(",");
        for (int i = 1; i < newSchedules.length; i++) {
            String newStr = newSchedules[i];
            String oldStr = i < oldSchedules.length ? oldSchedules[i] : "";
            if (CsvExports.isScheduleChanged(oldStr, newStr)) {
                ParamAuditObj paramAuditObj = new ParamAuditObj();
                paramAuditObj.date = DateUtils.toDate(poco.updated);
                paramAuditObj.parameterName = "Schedule " + (i - 1);
                paramAuditObj.newValue = CsvExports.describeSchedule(newStr);
                paramAuditObj.oldValue = CsvExports.describeSchedule(oldStr);
                paramAuditObj.controllerNumber = controllerNumber;
                paramAuditObj.controllerId = controllerId;
                // The account is loaded again for each changed slot, to fill in the client id.
                paramAuditObj.clientId = AccountModel.load().getId();
                result.add(paramAuditObj);
            }
        }
        return result;
    }

    public List<ParamAuditObj> getParamsAudit() {
        return paramsAudit;
    }
}
