/*
 * Declares a callback that receives one DeviceInfo through accept.
 */
package app.callbacks;

import com.garraro.adip_logic.framework.DeviceInfo;

public interface ResultListener {
    void accept(DeviceInfo info);
}
