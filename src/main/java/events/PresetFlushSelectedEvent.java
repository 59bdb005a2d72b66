package events;

import java.util.Calendar;

/**
 * The time picked in AdiPresetFlushPickerDialog
 * (hour, minute and second wheel texts) and its daily checkbox. SetPresetFlushActivity subscribes
 * it.
 */
public class PresetFlushSelectedEvent {

    private final String hour;
    private final String minute;
    private final String seconds;
    private final boolean daily;

    public PresetFlushSelectedEvent(String hour, String minute, String seconds, boolean daily) {
        this.hour = hour;
        this.minute = minute;
        this.seconds = seconds;
        this.daily = daily;
    }

    /** Today at the picked hour, minute and second, in milliseconds. */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        calendar.set(Calendar.SECOND, Integer.parseInt(seconds));
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public boolean getDaily() {
        return daily;
    }
}
