/*
 * Chooses the controller-specific parameter builder. Defaults come from AInitialValuesFactory,
 * looked up by controller type and then filter model, and are cast to the defaults class that
 * builder accepts.
 */
package com.garraro.adi.logic.parameters.builder;

import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.models.initial.ABaseDefault;
import com.garraro.adi.models.initial.AInitialValuesFactory;
import com.garraro.adi.models.initial.models.adip.AdiPBaseDefault;
import com.garraro.adi.models.initial.models.adix.AdiXBaseDefault;

public class ParamsBuilderFactory {
    public static IParameterBuilder create(ControllerType controllerType, FilterModel filterModel) {
        AInitialValuesFactory initialValuesFactory = AInitialValuesFactory.create(controllerType);
        ABaseDefault baseDefaultValues = initialValuesFactory.get(filterModel);

        IParameterBuilder builder;
        // AdiX and AdiXI share one builder. AdiM and every other type use AdiPBaseDefault
        // defaults: AdiM with its own builder, the rest with AdiPParametersBuilder. A defaults
        // object of another class makes the cast throw ClassCastException.
        switch (controllerType) {
            case AdiM:
                builder = new AdiMParametersBuilder((AdiPBaseDefault) baseDefaultValues);
                break;
            case AdiX:
            case AdiXI:
                builder = new AdiXParametersBuilder((AdiXBaseDefault) baseDefaultValues);
                break;
            default:
                builder = new AdiPParametersBuilder((AdiPBaseDefault) baseDefaultValues);
        }
        return builder;
    }
}
