/*
 * Represents one scheduler slot as a time-of-day timestamp, an active flag, a scheduled flag and a
 * slot index. It is built from explicit values, from a ResultCode wrapped in a Request, or by
 * decoding a byte record; getSettingId maps slots 0 to 7 onto setSchedulerId_0 to setSchedulerId_7
 * and any other slot to null.
 */
package app.settings;

import app.ble2.AdiController;
import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.log.DateUtils;
import device.message.Request;
import app.util.ByteUtils;

import java.util.Calendar;

public class SchedulerSetting extends ConfigSetting {

    private long timestamp;
    private boolean active;
    private int schedulerIndex;
    private boolean scheduled;

    public SchedulerSetting(long timestamp, boolean isActive, int schedulerIndex, boolean isScheduled) {
        this.timestamp = timestamp;
        this.active = isActive;
        this.schedulerIndex = schedulerIndex;
        this.scheduled = isScheduled;
    }

    public SchedulerSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    /**
     * data needs two bytes, and three once the time is set; the slot is the property index minus
     * 1, so index 1 maps to slot 0.
     */
    public SchedulerSetting(byte[] data, ConfigProperty schedulerType) {
        initSchedulerIndex(schedulerType);
        // The calendar starts at the current moment and only minute and hour are replaced, so
        // date, seconds and milliseconds come from now.
        Calendar calendar = Calendar.getInstance();

        // A -1 in the minute or hour byte marks the slot unscheduled, with a zero timestamp and
        // active left false.
        if (data[0] != -1 && data[1] != -1) {
            calendar.set(Calendar.MINUTE, ByteUtils.toUnsigned(data[0]));
            calendar.set(Calendar.HOUR_OF_DAY, AdiController.isAdiPOrM() ? toHour(data[1]) : data[1]);
            this.timestamp = calendar.getTimeInMillis();
            // Compared as a signed byte, so only values 1 to 127 count as active.
            this.active = data[2] > 0;
            this.scheduled = true;
        } else {
            this.timestamp = 0;
            this.scheduled = false;
        }
    }

    // shifts the stored hour by the UTC offset, wrapped to a day
    private int toHour(byte hour) {
        // Integer division drops partial hours: a value of 330 gives 5, and -300 gives -5.
        int utcHourOffset = (int) DateUtils.getUtcOffsetMinutes() / 60;
        int loggedHour = ByteUtils.toUnsigned(hour);
        // The second modulo keeps negatives in range: hour 3 with offset -5 gives (-2 + 24) % 24 =
        // 22.
        return ((loggedHour + utcHourOffset) % 24 + 24) % 24;
    }

    private void initSchedulerIndex(ConfigProperty schedulerId) {
        this.schedulerIndex = schedulerId.getIndex() - 1;
    }

    @Override
    public ConfigProperty getSettingId() {
        switch (schedulerIndex) {
            case 0:
                return ConfigProperty.setSchedulerId_0;
            case 1:
                return ConfigProperty.setSchedulerId_1;
            case 2:
                return ConfigProperty.setSchedulerId_2;
            case 3:
                return ConfigProperty.setSchedulerId_3;
            case 4:
                return ConfigProperty.setSchedulerId_4;
            case 5:
                return ConfigProperty.setSchedulerId_5;
            case 6:
                return ConfigProperty.setSchedulerId_6;
            case 7:
                return ConfigProperty.setSchedulerId_7;
            default:
                return null;
        }
    }

    public int getSchedulerIndex() {
        return schedulerIndex;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isScheduled() {
        return scheduled;
    }
}
