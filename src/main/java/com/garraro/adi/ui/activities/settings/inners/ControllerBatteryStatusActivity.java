/*
 * Shows a battery level screen whose header icon, title and subtitle all come from the
 * BatteryLevel passed in the starting intent; without one, the activity finishes at once.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.os.Bundle;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.BatteryLevel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class ControllerBatteryStatusActivity extends ControllerStatusActivity {

    @BindView(R.id.toolbar) CustomToolbar toolbar;
    @BindView(R.id.HTI_controller_battery_levels)
    ScreenHeaderTitle HTIControllerBatteryLevels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controller_battery_status);
        ButterKnife.bind(this);
        BatteryLevel model = BatteryLevel.detachFrom(getIntent());
        // Finishing here, before setupToolbar, leaves the header unset, and the return keeps the
        // null model from being used.
        if (model == null) {
            finish();
            return;
        }
        setupToolbar(R.string.battery_title, toolbar);
        //init header
        HTIControllerBatteryLevels.setIcon(model.getImageRes());
        HTIControllerBatteryLevels.setTitle(model.getStrTitleRes());
        // The subtitle resource is formatted with the fixed text "AA" as its argument.
        HTIControllerBatteryLevels.setSubTitleFormatted(model.getStrInfoRes(), "AA");
    }
}
