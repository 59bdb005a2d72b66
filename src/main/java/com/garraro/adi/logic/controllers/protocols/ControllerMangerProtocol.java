package com.garraro.adi.logic.controllers.protocols;

import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adip_logic.framework.DeviceInfo;

/**
 * This is the contract for tracking the connected controller model. disconnect takes no argument,
 * so the manager holds at most one connected model at a time.
 */
public interface ControllerMangerProtocol {
    /**
     * Connects a {@link ControllerModel} to the manager
     * @param model {@link ControllerModel}
     */
    void connect(ControllerModel model, DeviceInfo info);

    /**
     * Disconnects a {@link ControllerModel} from the manager
     */
    void disconnect();

    /**
     * Gets the connected controller model
     * @return Controller Model
     */
    ControllerModel getConnectedController();
}
