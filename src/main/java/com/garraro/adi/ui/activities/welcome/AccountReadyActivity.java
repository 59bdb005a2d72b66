/*
 * Shows the account-ready screen that follows sign-up, with a transparent toolbar, no left icon
 * and an HTML-formatted user-guide link. Clicks from the bound views arrive in onViewClicked. The
 * guide link calls showManualDialog. The submit button passes the controller-list and
 * site-discovery activity classes to startActivities2 and then finishes this screen.
 */
package com.garraro.adi.ui.activities.welcome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.connection.SiteDiscoveryActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.config2.ParameterDisplayUtils;

public class AccountReadyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.v_header_title)
    ScreenHeaderTitle vHeaderTitle;

    @BindView(R.id.tv_user_guide_link)
    TypeFaceTextView tvUserGuideLink;

    /**
     * The guide link and the submit button both route here. Any other id falls through the switch
     * and does nothing.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_guide_link:
                showManualDialog();
                break;
            case R.id.bt_register_submit:
                startActivities2(SiteControllerListActivity.class, SiteDiscoveryActivity.class);
                // Finishing removes this screen from the back stack, so returning from the started
                // activities does not land here again.
                finish();
                break;
        }
    }

    /**
     * Back presses are swallowed, so leaving this screen depends on the submit button.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_ready);
        ButterKnife.bind(this);
        setupToolbarWithText("", toolbar);

        toolbar.setRootStyle(Color.TRANSPARENT, 0);
        toolbar.setLeftIconEnabled(false);

        // The link string is wrapped by a formatting resource and then parsed as HTML, so the
        // markup in that resource becomes the link's styling.
        tvUserGuideLink.setText(ParameterDisplayUtils.fromHtml(getString(R.string.single_format_center_underline_bold, getString(R.string.add_new_controller_link))));
    }
}
