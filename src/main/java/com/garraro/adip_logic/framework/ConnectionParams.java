/*
 * Holds the enabled flag, name and address, which setParams stores together. Subclasses decide
 * whether those settings are ready to use.
 */
package com.garraro.adip_logic.framework;

import app.base.ConnectionBase;
import app.events.ConnectionHandler;

public abstract class ConnectionParams extends ConnectionBase {

    protected boolean enabled;
    protected String name;
    protected String address;
    protected ConnectionHandler connectionHandler;

    public void setParams(boolean enabled, String name, String address) {
        this.enabled = enabled;
        this.name = name;
        this.address = address;
    }

    public abstract boolean isReady();
}
