/*
 * Shows the connect-site screen with an untitled toolbar and an HTML-formatted user-guide link. A
 * tap on the link opens the manual dialog, and a tap on the submit button moves on to site
 * discovery.
 */
package com.garraro.adi.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.config2.ParameterDisplayUtils;

import ui.base.BaseActivity;

/**
 * The Connect Site Activity
 */

public class ConnectSiteActivity extends BaseActivity
{

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.tv_user_guide_link)
    TypeFaceTextView tvUserGuideLink;

    @BindView(R.id.v_header_title)
    ScreenHeaderTitle vHeaderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_site);

        ButterKnife.bind(this);

        setupToolbarWithText("", toolbar);

        toolbar.setRootStyle(0, 0);

        tvUserGuideLink.setText(ParameterDisplayUtils.fromHtml(getString(R.string.single_format_center_underline_bold, getString(R.string.add_new_controller_link))));
    }

    /**
     * No ids are listed here; the binding class attaches this handler to tv_user_guide_link and
     * bt_register_submit, and any other id falls through the switch unhandled.
     */
    @OnClick
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_user_guide_link:
                showManualDialog();
                break;

            case R.id.bt_register_submit:
                startActivityOf(SiteDiscoveryActivity.class);
                // Finishing takes this screen off the back stack, so pressing back from discovery
                // does not return here.
                finish();
                break;
        }
    }
}
