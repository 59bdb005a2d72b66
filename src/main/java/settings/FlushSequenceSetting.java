/*
 * Holds the flush sequence number for ConfigProperty.getFlushSequence. The int constructor stores
 * it. The ResultCode constructor only wraps the code in a new Request in the inherited request
 * field, leaving the sequence 0. Both getters return one field.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class FlushSequenceSetting extends ConfigSetting {

    private int flushSequence;

    public FlushSequenceSetting(int flushSequence) {
        this.flushSequence = flushSequence;
    }

    public FlushSequenceSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getFlushSequence;
    }

    public int getFlushSequence() {
        return flushSequence;
    }

    public int getValue() {
        return flushSequence;
    }
}
