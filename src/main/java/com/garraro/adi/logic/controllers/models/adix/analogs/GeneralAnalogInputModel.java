/*
 * Stores the device-wide analog input settings (mode, sampling interval and stabilization time) as
 * site parameters. update scans the reply messages and routes each recognised type to a small
 * setter. The setter wraps the int and hands it to SiteManager's updateParameter with one fixed
 * constraint, so no per-input index is involved.
 */
package com.garraro.adi.logic.controllers.models.adix.analogs;

import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.Serializable;
import java.util.List;

import device.message.Message2;

import settings.AnalogInputSamplingIntervalSetting;
import settings.AnalogInputStabilizationTimeSetting;
import settings.SystemUnitsSetting;

public class GeneralAnalogInputModel implements Serializable {

    private static void setInputMode(int mode){
        ParameterValueObj<Integer> value = new ParameterValueObj<>(mode);
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_analogInputMode, value);
    }

    private static void setSamplingInterval(int interval){
        ParameterValueObj<Integer> value = new ParameterValueObj<>(interval);
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_analogInputSamplingInterval, value);
    }

    private static void setStabilizationTime(int time){
        ParameterValueObj<Integer> value = new ParameterValueObj<>(time);
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_analogInputStabilizationTime, value);
    }

    public static void update(List<Message2> responses){
        for(Message2 response : responses){
            // The analog input mode is taken from the getSystemUnits value of a SystemUnitsSetting
            // message. Each message runs at most one branch, the first class it matches, and
            // messages of other classes are ignored.
            if (response.isOfClass(SystemUnitsSetting.class)){
                setInputMode(((SystemUnitsSetting) response).getSystemUnits());
            }else if(response.isOfClass(AnalogInputSamplingIntervalSetting.class)){
                setSamplingInterval(((AnalogInputSamplingIntervalSetting) response).getAnalogInputSamplingInterval());
            }else if(response.isOfClass(AnalogInputStabilizationTimeSetting.class)){
                setStabilizationTime(((AnalogInputStabilizationTimeSetting) response).getAnalogInputStabilizationTime());
            }
        }
    }
}
