/*
 * Picks the handler for a controller type: AdiX and AdiXI share the AdiX handler, AdiM has its own
 * handler, and every other type gets DefaultControllerHandler.
 */
package app.controller;

import com.garraro.adi.logic.controllers.enums.ControllerType;

import adip.model.AdiPModel;

public class ControllerHandlerFactory {

    public static BaseControllerHandler createHandler(ControllerType type, AdiPModel m) {
        switch (type) {
            case AdiX:
            case AdiXI:
                return new AdiXControllerHandler(m);
            case AdiM:
               return new AdiMControllerHandler(m);
            default:
                return new DefaultControllerHandler(m);
        }
    }
}
