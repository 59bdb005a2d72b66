/*
 * Shows the welcome screen, or skips it when the account is already valid by opening the site
 * controller list with a fade and finishing. Otherwise it fills the subtitle with a product name
 * chosen by OEM flavor, and its button opens SystemUnitActivity and finishes this screen.
 */
package com.garraro.adi.ui.activities.welcome;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.views.TypeFaceTextView;

import ui.base.BaseActivity;

import ui.base.DpType;

public class UserWelcomeActivity extends BaseActivity implements DpType {
    @BindView(R.id.tv_subtitle)
    TypeFaceTextView subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_welcome);
        // Binding must follow setContentView so that tv_subtitle exists when it is looked up.
        ButterKnife.bind(this);
        if (AccountModel.isValid())
        {
            startActivityWithFade(SiteControllerListActivity.class);
            finish();
        }
        else
        {
            subtitle.setText(getString(R.string.welcome_subtitle, MyApp.isOemFlavor() ? "AlphaDisc™ BLE" : "ADI-BLE"));
        }
    }

    @OnClick
    public void onViewClicked(View view)
    {
        startActivityAndFinish(SystemUnitActivity.class);
    }
}
