/*
 * Converts flush history entries between the HistoryPOCO row and the HistoryModel. Only inlet
 * pressure and differential pressure are stored, and the outlet pressure is derived from them each
 * time a row is read.
 */
package app.mapper;

import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.models.HistoryModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryMapper {
    private static HistoryMapper instance;
    public static HistoryMapper getInstance() {
        if (instance == null)
            instance = new HistoryMapper();

        return instance;
    }
    /**
     * The reason is rebuilt from the stored numeric value through FlushReason.valueOf; the
     * reasonName column written by toPoco is not read back.
     */
    public HistoryModel toModel(HistoryPOCO poco) {
        HistoryModel result = new HistoryModel(poco.uuid);
        result.id = poco.getId();
        result.dateTime = new Date(poco.time);
        result.reason = FlushReason.valueOf(poco.reason);
        result.sequenceId = poco.sequenceId;
        result.inletPressure = poco.inletPressure;
        // Derived value: with inlet 5.0 and dp 0.4, outlet becomes 4.6. Because toPoco never
        // stores outletPressure, any outlet value set on a model is lost on save and recomputed on
        // load.
        result.outletPressure = result.inletPressure - poco.dpPressure;
        result.dpPressure = poco.dpPressure;
        result.dpAfterFlush = poco.dpAfterFlush;
        result.controllerUUID = poco.controllerUUID;
        return result;
    }

    public List<HistoryModel> toModelList(List<? extends HistoryPOCO> pocos) {
        List<HistoryModel> result = new ArrayList<>();
        for (HistoryPOCO historyPOCO : pocos) {
            result.add(toModel(historyPOCO));
        }
        return result;
    }

    public HistoryPOCO toPoco(HistoryModel model) {
        HistoryPOCO result = new HistoryPOCO();
        if (model.id != null)
            result.setId(model.id);
        result.uuid = model.getUuid();
        // Time is kept as epoch milliseconds; toModel wraps it back into a Date.
        result.time = model.dateTime.getTime();
        result.reason = model.reason.getValue();
        result.reasonName = model.reason.name();
        result.inletPressure = model.inletPressure;
        result.dpPressure = model.dpPressure;
        result.sequenceId = model.sequenceId;
        result.dpAfterFlush = model.dpAfterFlush;
        result.controllerUUID = model.controllerUUID;
        return result;
    }
}
