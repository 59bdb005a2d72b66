/*
 * Copies per-meter water meter settings (state, pulse volume, role and unit) from device replies
 * into site parameters. update sends each message, by class, to a setter. Each setter picks the
 * meter 1 or meter 2 constraint from the message index, converts the value where needed, and
 * writes it through the SiteManager singleton's updateParameter. Nothing is stored in the class
 * itself.
 */
package com.garraro.adi.logic.controllers.models.adix.water_meters;

import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraint;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.VolumeUnit;

import java.io.Serializable;
import java.util.List;

import device.message.Message2;

import settings.WaterMeterPulseVolumeSetting;
import settings.WaterMeterRoleSetting;
import settings.WaterMeterStateSetting;
import settings.WaterMeterUnitSetting;

public class WaterMeterModel implements Serializable {

    private static void setRole(WaterMeterRoleSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<Integer>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_waterMeter1Role: AdiXParameterTypeValueConstraints.x_waterMeter2Role;
        ParameterValueObj<Integer> valueObj = new ParameterValueObj<>(setting.getRole());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }

    private static void setState(WaterMeterStateSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<Boolean>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_waterMeter1State: AdiXParameterTypeValueConstraints.x_waterMeter2State;
        ParameterValueObj<Boolean> valueObj = new ParameterValueObj<>(setting.getState());
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }

    private static void setUnit(WaterMeterUnitSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<VolumeUnit>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_waterMeter1Unit: AdiXParameterTypeValueConstraints.x_waterMeter2Unit;
        // The raw unit code is turned into a VolumeUnit through VolumeUnit.get before it is
        // stored, so the parameter holds a VolumeUnit rather than the number. What an unrecognised
        // code yields is decided by VolumeUnit.get.
        ParameterValueObj<VolumeUnit> valueObj = new ParameterValueObj<>(VolumeUnit.get(setting.getUnit()));
        SiteManager.getInstance().updateParameter(constraint, valueObj);
    }

    private static void setVolume(WaterMeterPulseVolumeSetting setting){
        ParameterTypeValueConstraint<ParameterValueObj<Integer>> constraint =
                setting.getIndex() == 1 ? AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume: AdiXParameterTypeValueConstraints.x_waterMeter2PulseVolume;
        ParameterValueObj<Integer> volume = new ParameterValueObj<>(setting.getPulseVolume());
        SiteManager.getInstance().updateParameter(constraint, volume);
    }

    /**
     * Messages are handled in list order, and each runs at most one setter, the first class it
     * matches. Unrecognised classes are ignored and an empty list does nothing.
     */
    public static void update(List<Message2> responses){
        for(Message2 response : responses){
            if (response.isOfClass(WaterMeterStateSetting.class)){
                setState((WaterMeterStateSetting) response);
            }else if(response.isOfClass(WaterMeterPulseVolumeSetting.class)){
                setVolume((WaterMeterPulseVolumeSetting) response);
            }else if(response.isOfClass(WaterMeterRoleSetting.class)){
                setRole((WaterMeterRoleSetting) response);
            }else if(response.isOfClass(WaterMeterUnitSetting.class)){
                setUnit((WaterMeterUnitSetting) response);
            }
        }
    }
}
