/*
 * Picks the screen class to open next for a given controller type, leaving the choice entirely to
 * the screen source's own nav method.
 */
package com.garraro.adi.logic.controllers;

import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.enums.ScreenSource;

public class NavigatorFactory {

    public static Class navigate(ControllerType controllerType, ScreenSource screenSource) {
        return screenSource.nav(controllerType);
    }

}
