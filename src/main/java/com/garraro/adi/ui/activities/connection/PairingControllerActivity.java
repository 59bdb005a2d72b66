/*
 * Asks the user to confirm that the right controller was paired, then opens either the
 * paired-message screen or the failure screen. It reads the "site_name" and "activity_data_extra"
 * extras from its launching intent and passes them on only when the user confirms.
 */
package com.garraro.adi.ui.activities.connection;

import android.os.Bundle;
import android.view.View;

import ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;

import app.ble2.AdiController;

public class PairingControllerActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.confirm_pairing_title)
    TypeFaceTextView tvConfirmPairingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pairing_controller);
        ButterKnife.bind(this);
        setupToolbarWithText("", toolbar);
        toolbar.setRootStyle(0, 0);
        // For an ADI-M controller the title becomes the no-LED subtitle with the site name filled
        // in. For any other controller the title text from the layout is kept.
        if (AdiController.isAdiM()) {
            String adiName = getIntent().getStringExtra("site_name");
            tvConfirmPairingTitle.setText(getString(R.string.connection_confirmpairing_subtitle_no_led, adiName));
        }

    }

    @OnClick({R.id.bt_pairing_yes, R.id.bt_pairing_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pairing_yes:
                // Both extras are read again from this activity's own intent, so a missing extra
                // is passed on as null.
                startActivityWithData(SitePairedMsgActivity.class, getIntent().getStringExtra("activity_data_extra"), getIntent().getStringExtra("site_name"));
                break;
            case R.id.bt_pairing_no:
                startActivityOf(PairingFailedActivity.class);
                break;
            default:
                // Any other view id returns here and skips finish(). Only the two pairing buttons
                // close this screen.
                return;
        }
        finish();
    }
}
