/*
 * Converts controller parameters between their stored ParameterPOCO form, where the value and the
 * parameter type are serialized strings, and ABaseParameter objects. Reading always yields a
 * ReadOnlyParameter. Writing tags each row with the active controller's uuid when one is set, and
 * ControllerMapper later overwrites that tag with the uuid of the controller being saved.
 */
package app.mapper;

import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ReadOnlyParameter;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;

import app.config2.ParameterValueParser;

import java.util.ArrayList;
import java.util.List;

public class ParameterMapper {
    private static ParameterMapper instance;
    public static ParameterMapper getInstance() {
        if (instance == null)
            instance = new ParameterMapper();

        return instance;
    }
    public ABaseParameter toModel(ParameterPOCO poco) {
        ABaseParameter result = null;
        String uuid = poco.uuid;

        // Both strings go through ParameterValueParser; the type string deserializes to a wrapper
        // whose inner value must be a ParameterType for the cast to hold.
        ParameterValueObj value = (ParameterValueObj) (new ParameterValueParser<>().deserialize(poco.value));
        ParameterType type = (ParameterType)(new ParameterValueParser<>().deserialize(poco.parameterType)).getValue();
        // The last constructor argument is null for every parameter loaded here.
        result = new ReadOnlyParameter(poco.getId(), uuid, value, type, null);

        return result;
    }
    public ParameterPOCO toPoco(ABaseParameter model) {
        ParameterPOCO result = new ParameterPOCO();
        if (model.id != null)
            result.setId(model.id);
        result.uuid = model.getUuid();
        result.value = model.getValue().serialize();
        result.parameterType = model.getParameterType().serialize();

        // With no active controller, controllerUUID stays unset on the new row.
        if (SiteManager.getInstance().getActiveController() != null)
            result.controllerUUID = SiteManager.getInstance().getActiveController().getUuid();
        return result;
    }
    public List<ParameterPOCO> toPocoList(List<? extends ABaseParameter> list) {
        List<ParameterPOCO> result = new ArrayList<>();
        for (ABaseParameter singleModel : list) {
            // Skipping null values keeps serialize() from being called on a missing value, so the
            // result can hold fewer entries than the input.
            if (singleModel.getValue() == null)
                continue;
            result.add( toPoco(singleModel));
        }
        return result;
    }
}
