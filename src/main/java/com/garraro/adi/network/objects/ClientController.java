/*
 * Holds a controller id, site name and serial, set once in the constructor and kept in private
 * final fields with no accessors.
 */
package com.garraro.adi.network.objects;

public class ClientController {
    private final String controllerId;
    private final String siteName;
    private final String controllerSerial;


    public ClientController(String controllerId, String siteName, String controllerSerial) {
        this.controllerId = controllerId;
        this.siteName = siteName;
        this.controllerSerial = controllerSerial;
    }
}
