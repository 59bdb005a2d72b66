/*
 * Copies pressure-sensor role values from a list of device setting messages into the site's
 * parameter store. update walks the messages and picks a setter by message class. Each setter
 * wraps the integer in a ParameterValueObj and passes it to SiteManager's updateParameter under
 * its own parameter key. Messages of other classes are skipped, and the class keeps no state of
 * its own.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;

import java.io.Serializable;
import java.util.List;

import device.message.Message2;

import app.settings.PressureSensor1RoleSetting;
import app.settings.PressureSensor3RoleSetting;
import app.settings.PressureSensorPistonRoleSetting;

public class PressureRoleModel implements Serializable {

    /**
     * Public, unlike the other two setters, so callers can set the sensor 1 role directly without
     * going through update.
     */
    public static void setPressureSensor1Role(int role) {
        ParameterValueObj<Integer> type = new ParameterValueObj<>(role);
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.pressureSensor1Role, type);
    }

    private static void setPressureSensor3Role(int role) {
        ParameterValueObj<Integer> type = new ParameterValueObj<>(role);
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.pressureSensor3Role, type);
    }

    private static void setPressureSensorPistonRole(int role) {
        ParameterValueObj<Integer> type = new ParameterValueObj<>(role);
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.pressureSensorPistonRole, type);
    }

    /**
     * Messages are applied in list order, so if two messages of the same class appear, the later
     * value is passed last; an empty list makes no calls.
     */
    public static void update(List<Message2> messages) {
        for (Message2 msg : messages) {
            if (msg.isOfClass(PressureSensor1RoleSetting.class)) {
                setPressureSensor1Role(((PressureSensor1RoleSetting) msg).getValue());
            } else if (msg.isOfClass(PressureSensor3RoleSetting.class)) {
                setPressureSensor3Role(((PressureSensor3RoleSetting) msg).getValue());
            } else if (msg.isOfClass(PressureSensorPistonRoleSetting.class)) {
                setPressureSensorPistonRole(((PressureSensorPistonRoleSetting) msg).getValue());
            }
        }
    }

}
