package app.mapper;

import com.garraro.adi.db.pocos.ControllerPOCO;
import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControllerMapper {
    private static ControllerMapper instance;
    public static ControllerMapper getInstance() {
        if (instance == null)
            instance = new ControllerMapper();

        return instance;
    }
    /**
     * Rebuilds a controller from its row and parameter rows. Each parameter is keyed by its type,
     * so if two rows share a type the later one replaces the earlier. The filter model comes from
     * the filterType parameter, not from the poco's filterModel column, so that parameter must
     * exist and its value must be a ParameterValueObj wrapping a FilterModel, or the lookup or
     * cast fails; SiteMapper catches such failures and flags the site as corrupted.
     */
    public ControllerModel toModel(ControllerPOCO poco) {
        String uuid = poco.uuid;
        String bleIdentifier = poco.bleIdentifier;
        String serialNumber = poco.serialNumber;
        String filterSerialNumber = poco.filterSerialNumber;
        Map<ParameterType, ABaseParameter> map = new HashMap<>();
        for (ParameterPOCO parameterPOCO : poco.parameters) {
            ABaseParameter parameter = ParameterMapper.getInstance().toModel(parameterPOCO);
            map.put(parameter.getParameterType(), parameter);
        }
        ABaseParameter filterParameter = map.get(ParameterType.filterType);
        FilterModel filterModel = (FilterModel)((ParameterValueObj)filterParameter.getValue()).getValue();
        ControllerModel model = new ControllerModel(uuid, bleIdentifier, filterModel, serialNumber, filterSerialNumber, map);
        model.dfuBleIdentifier = poco.dfuBleIdentifier;
        model.id = poco.getId();
        // The stored number goes through ControllerType.get, while toPoco writes the enum ordinal.
        model.controllerType = ControllerType.get(poco.controllerType);
        return model;
    }

    public ControllerPOCO toPoco(ControllerModel model) {
        ControllerPOCO poco = new ControllerPOCO();
        if (model.id != null)
            poco.setId(model.id);
        poco.uuid = model.getUuid();
        poco.bleIdentifier = model.bleIdentifier;
        poco.dfuBleIdentifier = model.dfuBleIdentifier;
        // Serialized here, but toModel rebuilds the filter model from the filterType parameter
        // instead of this column.
        poco.filterModel = model.filterModel.serialize();
        poco.serialNumber = model.serialNumber;
        poco.filterSerialNumber = model.filterSerialNumber;
        // Parameters whose value is null are dropped by ParameterMapper.toPocoList, so the stored
        // list can be shorter than the controller's parameter dictionary.
        poco.parameters = ParameterMapper.getInstance().toPocoList(new ArrayList<ABaseParameter>(model.parametersManager.getParametersDictionary().values()));
        poco.controllerType = model.controllerType.ordinal();
        // Overwrites the controllerUUID that ParameterMapper.toPoco takes from the active
        // controller, so each parameter row points to the controller being saved, even if another
        // controller is active.
        for (ParameterPOCO parameterPOCO : poco.parameters) {
            parameterPOCO.controllerUUID = poco.uuid;
        }
        return poco;
    }

    public List<ControllerPOCO> toPocoList(List<? extends ControllerModel> list) {
        List<ControllerPOCO> result = new ArrayList<>();
        for (ControllerModel singleModel : list) {
            result.add(toPoco(singleModel));
        }
        return result;
    }
}
