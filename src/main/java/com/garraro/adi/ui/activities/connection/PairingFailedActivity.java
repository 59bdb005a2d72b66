/*
 * Shows the pairing failure screen with a retry button. A retry starts a new
 * PairingProcessActivity and closes this screen.
 */
package com.garraro.adi.ui.activities.connection;

import android.os.Bundle;
import android.view.View;

import ui.base.BaseActivity;
import ui.base.DpType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;

public class PairingFailedActivity extends BaseActivity implements DpType {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.bt_pairing_try_again)
    TypeFaceButton btPairingTryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pairing_failed);
        ButterKnife.bind(this);
        setupToolbarWithText("", toolbar);
        toolbar.setRootStyle(0, 0);
    }

    @OnClick(R.id.bt_pairing_try_again)
    public void onViewClicked(View view) {
        startActivityOf(PairingProcessActivity.class);
        // This screen finishes after the new pairing screen is started, so a later failure opens a
        // fresh instance instead of returning to this one.
        finish();
    }

}
