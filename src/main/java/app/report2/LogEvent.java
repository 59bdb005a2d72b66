/*
 * Carries one log entry, made through a Builder whose setters each store one field and return the
 * builder for chaining. build() passes all ten fields to the private constructor in one positional
 * call, and the event has getters only, so it is fixed once built. Level gives each of six
 * constants an int code from 0 to 5; nothing in LogEvent links priority to it.
 */
package app.report2;

import java.util.Date;

public class LogEvent {

    private int priority;
    private int sequence;
    /**
     * timestamp and date are set separately; nothing keeps them consistent, so a caller may fill
     * either, both or neither.
     */
    private long timestamp;
    private Date date;
    private String source;
    private String message;
    private String tag;
    private String detail;
    private String stack;
    private String extra;

    /**
     * Private, so the nested Builder is the only way to create an event.
     */
    private LogEvent(
            int priority,
            int sequence,
            long timestamp,
            Date date,
            String source,
            String message,
            String tag,
            String detail,
            String stack,
            String extra
    ) {
        this.priority = priority;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.date = date;
        this.source = source;
        this.message = message;
        this.tag = tag;
        this.detail = detail;
        this.stack = stack;
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Date getDate() {
        return date;
    }

    public String getTag() {
        return tag;
    }

    public int getSequence() {
        return sequence;
    }

    public int getPriority() {
        return priority;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }

    public String getStack() {
        return stack;
    }

    public static class Builder {

        /**
         * Unset fields keep Java defaults: 0 for priority, sequence and timestamp, and null for
         * the object fields.
         */
        private int priority;
        private int sequence;
        private long timestamp;
        private Date date;
        private String source;
        private String message;
        private String tag;
        private String detail;
        private String stack;
        private String extra;

        public Builder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public LogEvent build() {
            // Arguments must follow the constructor's parameter order; neighbours such as message
            // and tag share a type, so swapping them would compile and misplace data.
            return new LogEvent(
                    priority,
                    sequence,
                    timestamp,
                    date,
                    source,
                    message,
                    tag,
                    detail,
                    stack,
                    extra);
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setStack(String stack) {
            this.stack = stack;
            return this;
        }
    }

    /**
     * Codes currently equal ordinal(), so stored getCode() values survive a reordering of the
     * constants, while stored ordinal() values would not.
     */
    public enum Level {
        D(0),
        W(1),
        E(2),
        T(3),
        I(4),
        F(5);

        private final int code;

        Level(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

}
