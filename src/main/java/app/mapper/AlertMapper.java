/*
 * Converts alert records between the stored AlertsPOCO form and the AlertsModel used by the logic
 * layer, one at a time or as a list. Times travel as epoch milliseconds and the alert kind travels
 * as a numeric id. The stored form keeps the raw parameters, while the model also carries a
 * display string built from them.
 */
package app.mapper;

import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.enums.alert_logs.AlertHelper;
import com.garraro.adi.enums.alert_logs.AlertParams;
import com.garraro.adi.logic.controllers.models.AlertsModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertMapper {
    private static AlertMapper instance;
    /**
     * Creates the shared mapper on the first call and returns that same object on every later
     * call.
     */
    public static AlertMapper getInstance() {
        if (instance == null)
            instance = new AlertMapper();

        return instance;
    }

    public AlertsModel toModel(AlertsPOCO poco) {
        AlertsModel result = new AlertsModel(poco.uuid);
        result.id = poco.getId();
        result.unread =  poco.unread;

        result.dateTime = new Date(poco.time);
        // The numeric errorId is turned back into the alert enum here; toModel never reads the
        // errorName column that toPoco writes.
        result.errorId = AlertHelper.getAlertLog(poco.errorId);
        result.sequenceId = poco.sequenceId;
        // Only param1Display is kept from the display parameters, which are computed from the
        // error id and all three raw params together.
        String param1Display = AlertHelper.getDisplayParams(poco.errorId, poco.param1, poco.param2, poco.param3).param1Display;
        result.alertParams = new AlertParams(poco.param1, poco.param2, poco.param3, param1Display);
        result.controllerUUID = poco.controllerUUID;
        return result;
    }
    public List<AlertsModel> toModelList(List<? extends AlertsPOCO> pocos) {
        List<AlertsModel> models = new ArrayList<>();
        for (AlertsPOCO poco : pocos) {
            models.add(toModel(poco));
        }
        return models;
    }
    public AlertsPOCO toPoco(AlertsModel model) {
        AlertsPOCO result = new AlertsPOCO();
        if (model.id != null)
            result.setId(model.id);
        result.uuid = model.getUuid();
        result.unread = model.unread;
        // Stores the alert time as epoch milliseconds, which toModel turns back into a Date with
        // new Date(time).
        result.time = model.dateTime.getTime();
        result.errorName = model.errorId.name();
        result.errorId = model.errorId.getValue();
        result.sequenceId = model.sequenceId;
        result.param1 = model.alertParams.param1;
        result.param2 = model.alertParams.param2;
        result.param3 = model.alertParams.param3;
        result.controllerUUID = model.controllerUUID;
        return result;
    }
}
