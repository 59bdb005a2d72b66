/*
 * Copies the analog input settings read from the device into site parameters. The static update
 * method walks a list of reply messages and sends each recognised message to a private handler.
 * That handler picks the input 1 or input 2 parameter from the message's index, wraps the value,
 * and passes both to the SiteManager singleton's updateParameter. The class keeps no state, so
 * every effect goes through SiteManager.
 */
package com.garraro.adi.logic.controllers.models.adix.analogs;

import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraint;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.Serializable;
import java.util.List;

import device.message.Message2;

import settings.AnalogInputMaxValueSetting;
import settings.AnalogInputMinValueSetting;
import settings.AnalogInputSensorTypeSetting;
import settings.AnalogInputStateSetting;
import settings.AnalogInputTypeSetting;

public class AnalogInputModel implements Serializable {

    private static void setInputType(AnalogInputTypeSetting setting){
        // Index 1 selects the input 1 parameter and every other index falls through to input 2. An
        // index of 2, 0 or 3 therefore all update x_analogInput2Type.
        ParameterTypeValueConstraint<ParameterValueObj<Integer>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_analogInput1Type: AdiXParameterTypeValueConstraints.x_analogInput2Type;
        // The integer from the message is wrapped as is, with no range check in this method.
        ParameterValueObj<Integer> valueObj = new ParameterValueObj<>(setting.getInputType());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }
    private static void setMaxValue(AnalogInputMaxValueSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<Integer>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_analogInput1MaxValue: AdiXParameterTypeValueConstraints.x_analogInput2MaxValue;
        ParameterValueObj<Integer> valueObj = new ParameterValueObj<>(setting.getMaxValue());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }
    private static void setMinValue(AnalogInputMinValueSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<Integer>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_analogInput1MinValue: AdiXParameterTypeValueConstraints.x_analogInput2MinValue;
        ParameterValueObj<Integer> valueObj = new ParameterValueObj<>(setting.getMinValue());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }
    private static void setSensorType(AnalogInputSensorTypeSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<Integer>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_analogInput1SensorType: AdiXParameterTypeValueConstraints.x_analogInput2SensorType;
        ParameterValueObj<Integer> valueObj = new ParameterValueObj<>(setting.getSensorType());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }
    private static void setState(AnalogInputStateSetting setting){
        // The state is a Boolean, so this handler uses the Boolean-typed constraints while the
        // other four use Integer ones.
        ParameterTypeValueConstraint<ParameterValueObj<Boolean>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_analogInput1State: AdiXParameterTypeValueConstraints.x_analogInput2State;
        ParameterValueObj<Boolean> valueObj = new ParameterValueObj<>(setting.getAnalogInputState());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }

    /**
     * Messages are handled one by one in list order, and each is tested against the five setting
     * classes in turn. Only the first match runs, and messages of any other class are skipped. An
     * empty list changes nothing. Two messages for the same parameter make two updateParameter
     * calls, with the later one last.
     */
    public static void update(List<Message2> responses){
        for(Message2 response : responses){
            if (response.isOfClass(AnalogInputStateSetting.class)){
                // Each cast is guarded by the isOfClass test just above it, so a branch only casts
                // to the class it tested.
                setState((AnalogInputStateSetting) response);
            }else if(response.isOfClass(AnalogInputTypeSetting.class)){
                setInputType((AnalogInputTypeSetting) response);
            }else if(response.isOfClass(AnalogInputSensorTypeSetting.class)){
                setSensorType((AnalogInputSensorTypeSetting) response);
            }else if(response.isOfClass(AnalogInputMinValueSetting.class)){
                setMinValue((AnalogInputMinValueSetting) response);
            }else if(response.isOfClass(AnalogInputMaxValueSetting.class)){
                setMaxValue((AnalogInputMaxValueSetting) response);
            }
        }
    }
}
