/*
 * Holds one crash report, filled through a Builder obtained from newBuilder() and created by
 * build(). The private constructor copies each builder field once, so changing the builder
 * afterwards does not touch a report already built. Only the timestamp and API key can be replaced
 * after building.
 */
package app.report2;

import android.text.TextUtils;

import java.util.UUID;

public class CrashReport {

    private UUID id;
    private String category;
    private String summary;
    private String description;
    private String stackTrace;
    /**
     * Boxed, but it is copied from the builder's primitive long, so a built report holds 0 rather
     * than null when no timestamp was set.
     */
    private Long timestamp;
    private ApiKey apiKey;

    private CrashReport(Builder builder) {
        this.id = builder.id;
        // TextUtils.isEmpty is true for both null and "", so either falls back to "issue"; any
        // other value, even whitespace only, is kept.
        this.category = TextUtils.isEmpty(builder.category) ? "issue" : builder.category;
        this.summary = builder.summary;
        this.description = builder.description;
        this.stackTrace = builder.stackTrace;
        this.timestamp = builder.timestamp;
        this.apiKey = builder.apiKey;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ApiKey getApiKey() {
        return apiKey;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setApiKey(ApiKey apiKey) {
        this.apiKey = apiKey;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getCategory() {
        return category;
    }

    public UUID getId() {
        return id;
    }

    public static final class Builder {

        private UUID id;
        private String category;
        private String summary;
        private String description;
        private String stackTrace;
        /**
         * Stays 0 when setTimestamp is never called.
         */
        private long timestamp;
        private ApiKey apiKey;

        private Builder() {
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setApiKey(ApiKey apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        /**
         * No field is required; id, summary, description, stack trace and API key stay null unless
         * their setters were called.
         */
        public CrashReport build() {
            return new CrashReport(this);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }
    }
}
