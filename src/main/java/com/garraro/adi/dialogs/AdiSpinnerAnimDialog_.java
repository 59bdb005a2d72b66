/*
 * A RelativeLayout subclass with only a protected constructor, which passes a null Context.
 */
package com.garraro.adi.dialogs;

import android.widget.RelativeLayout;

public class AdiSpinnerAnimDialog_ extends RelativeLayout {

    protected AdiSpinnerAnimDialog_() {
        super(null);
    }
}
