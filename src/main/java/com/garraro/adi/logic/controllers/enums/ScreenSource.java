/*
 * Picks the technician settings screen class for a controller type, with AdiX and AdiXI sharing
 * one screen.
 */
package com.garraro.adi.logic.controllers.enums;

import com.garraro.adi.ui.activities.settings.technician.TechSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.TechAdiXSettingsActivity;

public enum ScreenSource {
    Technician, Settings;

    /**
     * Only Technician resolves to a screen; Settings falls through to the final return and yields
     * null, so the result needs a null check before use.
     */
    public Class nav(ControllerType type) {
        switch (this) {
            case Technician:
                switch (type) {
                    case AdiP:
                        return TechSettingsActivity.class;
                    case AdiXI:
                    case AdiX:
                        return TechAdiXSettingsActivity.class;
                    case AdiM:
                        return TechAdiMSettingsActivity.class;
                }
        }

        return null;
    }
}
