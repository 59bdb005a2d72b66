/*
 * Converts a stored parameter change into a readable audit payload. The parameter type is decoded
 * from its stored name, then the old and new values are formatted for display using the active
 * controller's type.
 */
package com.garraro.adi.network.objects;

import com.garraro.adi.db.pocos.ParameterAuditPOCO;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.AccountModel;

import app.config2.ParameterDisplayUtils;
import app.config2.ParameterValueParser;
import app.log.DateUtils;

import java.util.Date;

public class ParamAuditObj {
    public Date date;
    public String parameterName;
    public String oldValue;
    public String newValue;
    public String controllerNumber;
    public String controllerId;
    public String clientId;

    public ParamAuditObj(ParameterAuditPOCO parameterAuditPOCO, String controllerNumber, String controllerId) {
        date = DateUtils.toDate(parameterAuditPOCO.updated);
        // The stored paramName is deserialized back into a ParameterType, whose English label
        // becomes parameterName.
        ParameterType t = new ParameterValueParser<ParameterType>().deserialize(parameterAuditPOCO.paramName).getValue();
        parameterName = t.eng();
        // Both values are formatted against SiteManager's active controller type, not the
        // controller passed in, so an active controller must exist when this runs.
        oldValue = ParameterDisplayUtils.formatParameterValue(t, parameterAuditPOCO.oldValue, SiteManager.getInstance().getActiveController().controllerType);
        newValue = ParameterDisplayUtils.formatParameterValue(t, parameterAuditPOCO.newValue, SiteManager.getInstance().getActiveController().controllerType);
        this.controllerNumber = controllerNumber;
        this.controllerId = controllerId;
        clientId = AccountModel.load().getId();
    }

    /**
     * Leaves every field null.
     */
    public ParamAuditObj() {
    }
}
