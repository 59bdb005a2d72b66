/*
 * Copies the water meter logging settings read from the device into site parameters. update walks
 * the reply messages and sends each one, by class, to a private setter. The setter pulls out the
 * single value, wraps it, and passes it to the SiteManager singleton with one fixed constraint, so
 * no setter chooses between meters. The class holds no state of its own.
 */
package com.garraro.adi.logic.controllers.models.adix.water_meters;

import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.Serializable;
import java.util.List;

import device.message.Message2;

import settings.WaterMeterFlushFlowStateSetting;
import settings.WaterMeterFlushFlowThresholdSetting;
import settings.WaterMeterIrrigationLogDpThresholdSetting;
import settings.WaterMeterSamplingIntervalSetting;

public class WaterMeterLogSettingsModel implements Serializable {
    private static void setFlushThreshold(WaterMeterFlushFlowThresholdSetting setting){
        ParameterValueObj<Integer> value = new ParameterValueObj<>(setting.getFlushFlowThreshold());
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_flushWaterFlowThreshold, value);
    }

    private static void setIrrigationDp(WaterMeterIrrigationLogDpThresholdSetting setting){
        ParameterValueObj<Integer> value = new ParameterValueObj<>(setting.getWaterMeterIrrigationLogDpThreshold());
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_irrigationLogDp, value);
    }

    private static void setSamplingInterval(WaterMeterSamplingIntervalSetting setting){
        ParameterValueObj<Integer> value = new ParameterValueObj<>(setting.getWaterMeterSamplingInterval());
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_waterMeterSamplingInterval, value);
    }

    /**
     * The flush flow state is the only Boolean stored here; the other three setters store
     * Integers.
     */
    private static void setState(WaterMeterFlushFlowStateSetting setting){
        ParameterValueObj<Boolean> value = new ParameterValueObj<>(setting.getFlushFlowState());
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_flushWaterFlowState, value);
    }

    /**
     * Each message runs at most one setter, the first of the four classes it matches, tested in
     * this order. Messages of other classes are skipped, and an empty list leaves the parameters
     * untouched. Updates happen in list order, so a later message for the same setting is written
     * after an earlier one.
     */
    public static void update(List<Message2> responses){
        for(Message2 response : responses){
            if (response.isOfClass(WaterMeterSamplingIntervalSetting.class)){
                setSamplingInterval((WaterMeterSamplingIntervalSetting) response);
            }else if(response.isOfClass(WaterMeterFlushFlowStateSetting.class)){
                setState((WaterMeterFlushFlowStateSetting) response);
            }else if(response.isOfClass(WaterMeterIrrigationLogDpThresholdSetting.class)){
                setIrrigationDp((WaterMeterIrrigationLogDpThresholdSetting) response);
            }else if(response.isOfClass(WaterMeterFlushFlowThresholdSetting.class)){
                setFlushThreshold((WaterMeterFlushFlowThresholdSetting) response);
            }
        }
    }
}
