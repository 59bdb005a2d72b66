package com.garraro.adi.dashboard;

import java.lang.reflect.Field;

import adip.model.BleController;
import app.device.GattCharacteristic;
import app.device.NotificationEvent;
import com.garraro.adip_logic.framework.CommunicationManager;
import simulator.Simulator;

/**
 * The controller's part for the dashboard jobs: notifications the connected controller sends,
 * handed to the app's notification path the way the simulated link delivers them (the
 * communication manager's notification callback, which passes them to AdiPModel.onNotification).
 */
final class ControllerSide {

    private ControllerSide() {
    }

    /** The controller notifies the bytes on one of its characteristics. */
    static void notify(GattCharacteristic characteristic, byte[] bytes) {
        Object model = read(BleController.getInstance(), "connectionHelper");
        CommunicationManager<?, ?, ?, ?, ?> connection = (CommunicationManager<?, ?, ?, ?, ?>) read(model, "connection");
        connection.onNotification(null, new NotificationEvent(characteristic.toGattUuid(), bytes));
    }

    /** The simulator state behind the connected link (what the simulated controller answers from). */
    static Simulator simulator() {
        return (Simulator) read(read(BleController.getInstance(), "connectionHelper"), "connection", "simulator");
    }

    private static Object read(Object owner, String... path) {
        Object value = owner;
        for (String name : path) {
            value = read(value, name);
        }
        return value;
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field f : type.getDeclaredFields()) {
            if (f.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static Object read(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            while (type.getSuperclass() != null && !hasField(type, name)) {
                type = type.getSuperclass();
            }
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
