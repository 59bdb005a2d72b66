/*
 * A device-tagged reply whose subclasses decide success. CommunicationManager reports unsuccessful
 * ones as failed requests.
 */
package com.garraro.adip_logic.framework;

import app.identity.Identifier;

public abstract class DeviceResponse extends DeviceHolder {

    public DeviceResponse(Identifier device) {
        super(device);
    }

    public abstract boolean isSuccess();
}
