/*
 * Wraps the identifier of the device a message is for or from. CommunicationManager compares these
 * to match responses to requests.
 */
package com.garraro.adip_logic.framework;

import app.identity.Identifier;

public class DeviceHolder {

    private Identifier device;

    public DeviceHolder(Identifier device){
        this.device = device;
    }

    public Identifier getDevice() {
        return device;
    }
}
