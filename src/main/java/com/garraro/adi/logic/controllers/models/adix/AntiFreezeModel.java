/*
 * Copies antifreeze flush settings from device setting messages into the site's parameter store.
 * update checks each message's class and routes its value to one of three setters. Each setter
 * wraps the value in a ParameterValueObj and passes it to SiteManager's updateParameter under the
 * matching antifreeze key. Other message classes are skipped, and the class holds no state.
 */
package com.garraro.adi.logic.controllers.models.adix;

import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.Serializable;
import java.util.List;

import device.message.Message2;

import app.settings.AntifreezeFlushIntervalSecondsSetting;
import app.settings.AntifreezeFlushStateSetting;
import app.settings.AntifreezeFlushTemperatureThresholdSetting;

public class AntiFreezeModel implements Serializable {

    /**
     * Receives the value of AntifreezeFlushIntervalSecondsSetting and stores it under
     * antiFreezeInterval exactly as received, with no unit conversion.
     */
    private static void setIntervalMinutes(int minutes) {
        ParameterValueObj<Integer> type = new ParameterValueObj<>(minutes);
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.antiFreezeInterval, type);
    }

    /**
     * Public, so the flush state can be set from outside update; the boolean is stored as a
     * Boolean parameter.
     */
    public static void setState(boolean isActive) {
        ParameterValueObj<Boolean> type = new ParameterValueObj<>(isActive);
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.antiFreezeFlushState, type);
    }

    private static void setTemperatureThreshold(int temperature) {
        ParameterValueObj<Integer> type = new ParameterValueObj<>(temperature);
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold, type);
    }

    /**
     * Messages are applied in list order, so with duplicates of one class the later value is
     * passed last; an empty list makes no calls.
     */
    public static void update(List<Message2> messages) {
        for (Message2 msg : messages) {
            if (msg.isOfClass(AntifreezeFlushStateSetting.class)) {
                setState(((AntifreezeFlushStateSetting) msg).getValue());
            } else if (msg.isOfClass(AntifreezeFlushTemperatureThresholdSetting.class)) {
                setTemperatureThreshold(((AntifreezeFlushTemperatureThresholdSetting) msg).getValue());
            } else if (msg.isOfClass(AntifreezeFlushIntervalSecondsSetting.class)) {
                setIntervalMinutes(((AntifreezeFlushIntervalSecondsSetting) msg).getValue());
            }
        }
    }
}
