/*
 * Base for settings picked by a numeric index: one constructor stores the index, and the
 * ResultCode constructor builds the Request and leaves the index 0.
 */
package settings;

import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public abstract class IndexedSetting extends ConfigSetting {
    protected int index;

    public IndexedSetting(int index) {
        this.index = index;
    }

    public IndexedSetting(ResultCode resultCode) {
        request = new Request(resultCode);
    }

    public int getIndex() {
        return index;
    }
}
