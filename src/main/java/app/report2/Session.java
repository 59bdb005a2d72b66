/*
 * Describes one session as a flat set of fifteen values, set through a chained Builder and passed
 * in one positional call to the public constructor. No value is checked or derived: duration is
 * not computed from startTime and endTime, and appInfo may be null even though AppInfo itself
 * rejects null parts. After construction only the offset can change, through setOffset.
 */
package app.report2;

import java.util.Date;

public class Session {

    /**
     * level, appInfo, date and the string fields stay null when their builder setter is not
     * called.
     */
    private SessionLevel level;
    private AppInfo appInfo;
    /**
     * Primitive fields default to 0 (0.0f for sampleRate) when unset, so a zero read back cannot
     * tell unset from set to zero.
     */
    private float sampleRate;
    private long startTime;
    private Date date;
    private String name;
    private String id;
    private String region;
    private long duration;
    private long endTime;
    private int retries;
    private String label;
    private long bytes;
    private long offset;
    private String note;

    /**
     * Public, so callers may skip the Builder but must then pass all fifteen values in this order;
     * adjacent longs such as duration and endTime, or bytes and offset, accept each other's values
     * without a compile error.
     */
    public Session(SessionLevel level, AppInfo appInfo, float sampleRate, long startTime, Date date, String name, String id, String region, long duration, long endTime, int retries, String label, long bytes, long offset, String note) {
        this.level = level;
        this.appInfo = appInfo;
        this.sampleRate = sampleRate;
        this.startTime = startTime;
        this.date = date;
        this.name = name;
        this.id = id;
        this.region = region;
        this.duration = duration;
        this.endTime = endTime;
        this.retries = retries;
        this.label = label;
        this.bytes = bytes;
        this.offset = offset;
        this.note = note;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * The only mutator; it moves the offset of an existing session without rebuilding it.
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public SessionLevel getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getId() {
        return id;
    }

    public long getBytes() {
        return bytes;
    }

    public int getRetries() {
        return retries;
    }

    public String getName() {
        return name;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLabel() {
        return label;
    }

    public long getOffset() {
        return offset;
    }

    public String getNote() {
        return note;
    }

    public Date getDate() {
        return date;
    }

    public String getRegion() {
        return region;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Each setter overwrites one field and returns this, so a repeated setter keeps the last
     * value; build() may be called again and makes a new Session from the current settings,
     * sharing the same Date and AppInfo objects.
     */
    public static class Builder {

        private SessionLevel level;
        private AppInfo appInfo;
        private float sampleRate;
        private long startTime;
        private Date date;
        private String name;
        private String id;
        private String region;
        private long duration;
        private long endTime;
        private int retries;
        private String label;
        private long bytes;
        private long offset;
        private String note;

        public Builder setSampleRate(float sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setLevel(SessionLevel level) {
            this.level = level;
            return this;
        }

        public Session build() {
            // Arguments must follow the constructor's parameter order; a mismatch between fields
            // of the same type compiles but swaps data.
            return new Session(
                    level,
                    appInfo,
                    sampleRate,
                    startTime,
                    date,
                    name,
                    id,
                    region,
                    duration,
                    endTime,
                    retries,
                    label,
                    bytes,
                    offset,
                    note
            );
        }

        public Builder setBytes(long bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }
    }
}
