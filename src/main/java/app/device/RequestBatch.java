/*
 * Ordered list of GATT requests addressed to one device; BleConnection runs them in list order.
 */
package app.device;

import app.identity.Identifier;
import com.garraro.adip_logic.framework.DeviceHolder;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch extends DeviceHolder {

    private List<GattRequest> requests = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, replacing the empty initial list.
     */
    public RequestBatch(List<GattRequest> requests, Identifier identifier) {
        super(identifier);
        this.requests = requests;
    }

    public List<GattRequest> getRequests() {
        return requests;
    }
}
