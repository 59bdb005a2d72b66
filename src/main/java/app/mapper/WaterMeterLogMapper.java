/*
 * Converts a water meter log model to its stored row, copying the flow, current dp and controller
 * uuid and storing the time as epoch milliseconds; there is no reverse mapping.
 */
package app.mapper;

import com.garraro.adi.db.pocos.WaterMeterLogPOCO;
import com.garraro.adi.logic.controllers.models.WaterMeterLogModel;

public class WaterMeterLogMapper {
    private static WaterMeterLogMapper instance;
    public static WaterMeterLogMapper getInstance() {
        if (instance == null)
            instance = new WaterMeterLogMapper();

        return instance;
    }
    public WaterMeterLogPOCO toPoco(WaterMeterLogModel model) {
        WaterMeterLogPOCO result = new WaterMeterLogPOCO();
        // A null id leaves the row's id untouched.
        if (model.id != null)
            result.setId(model.id);
        result.uuid = model.getUuid();
        result.time = model.dateTime.getTime();
        result.waterFlow = model.waterFlow;
        result.currentDp = model.currentDp;
        result.controllerUUID = model.controllerUUID;
        return result;
    }
}
