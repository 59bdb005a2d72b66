/*
 * Simple alarm record holding a time in milliseconds, an enabled flag, repeat flags, and a
 * validity flag derived from the time.
 */
package protocol.frame;

import java.util.Calendar;

public class Alarm {

    public long timeMillis;
    public boolean enabled;
    public int repeatFlags;
    public boolean valid;

    public Alarm() {
    }

    public Alarm(long time, boolean en, int flags) {
        this.timeMillis = time;
        this.enabled = en;
        this.repeatFlags = flags;
        // Any time of 0 or less marks the alarm invalid.
        this.valid = time > 0;
    }

    public static Alarm fromHourMinute(int hour, int minute, boolean enabled, int repeat) {
        Calendar cal = Calendar.getInstance();
        // -1 for the hour or the minute means unset and yields an invalid alarm with time 0.
        if (hour == -1 || minute == -1) {
            return new Alarm(0, enabled, repeat);
        }

        // Only the minute and the hour are replaced; the current date, seconds and milliseconds
        // remain, so 7 and 30 give today at 07:30 plus the current seconds.
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        return new Alarm(cal.getTimeInMillis(), enabled, repeat);
    }
}
