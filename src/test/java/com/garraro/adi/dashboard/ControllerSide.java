package com.garraro.adi.dashboard;

import java.util.Calendar;

import app.device.GattCharacteristic;
import app.device.NotificationEvent;
import app.util.ByteUtils;
import com.garraro.adi.AppHost;

/**
 * The controller's part for the dashboard jobs: notifications the connected controller sends,
 * handed to the app's notification path the way the simulated link delivers them (the
 * communication manager's notification callback, which passes them to AdiPModel.onNotification),
 * in the record formats the app's handlers decode.
 */
final class ControllerSide {

    /** A log transfer ends with a record of ten 0xFF bytes. */
    static final byte[] END_OF_LOG = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    private ControllerSide() {
    }

    /** The controller notifies the bytes on one of its characteristics. */
    static void notify(GattCharacteristic characteristic, byte[] bytes) {
        AppHost.link().onNotification(null, new NotificationEvent(characteristic.toGattUuid(), bytes));
    }

    /** The controller streams log records on a characteristic, then the end of the log. */
    static void sendLog(GattCharacteristic characteristic, byte[]... records) {
        for (byte[] record : records) {
            notify(characteristic, record);
        }
        notify(characteristic, END_OF_LOG);
    }

    /** An alert record: time (seconds), alert id, sequence, parameters. */
    static byte[] alert(Calendar time, int alertId, int sequence) {
        byte[] seconds = ByteUtils.toBytes4((int) (time.getTimeInMillis() / 1000));
        return new byte[]{seconds[0], seconds[1], seconds[2], seconds[3], (byte) alertId, (byte) sequence, 1, 0, 2, 10};
    }

    /** A flush record: time (seconds), reason, sequence, DP before and after flush, inlet pressure. */
    static byte[] flush(Calendar time, int reason, int sequence) {
        byte[] seconds = ByteUtils.toBytes4((int) (time.getTimeInMillis() / 1000));
        return new byte[]{seconds[0], seconds[1], seconds[2], seconds[3], (byte) reason, (byte) sequence, 40, 5, (byte) 144, 1};
    }

    /** Noon, the given number of days back from today. */
    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
