/*
 * Shows the units step of onboarding with a link naming the current locale. Tapping the link opens
 * DataSourcePickerActivity in language mode, with the link text as the extra. The picker's result
 * rewrites the link and recreates the activity, which re-runs onCreate and fills the link again
 * from AppPreferences. The OK button moves on to UserSignUpActivity. A static field points at the
 * live activity between onCreate and onDestroy.
 */
package com.garraro.adi.ui.activities.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.TypeFaceTextView;

import app.base.PermissionBaseActivity;

import app.attrs.AppPreferences;

import app.config2.ParameterDisplayUtils;

public class SystemUnitActivity extends PermissionBaseActivity {

    /**
     * Request code for the language picker. Results with any other code are ignored by
     * onActivityResult.
     */
    private static final int CODE_LANGUAGE = 1;

    @BindView(R.id.tv_language_link)
    TypeFaceTextView tvLanguageLink;

    /**
     * Set in onCreate and reset to null in onDestroy, so readers see null once the screen is
     * destroyed.
     */
    public static SystemUnitActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_unit);
        ButterKnife.bind(this);

        instance = this;

        tvLanguageLink.setText(ParameterDisplayUtils.fromHtml(String.format(getString(R.string.system_units_menu_language_value), AppPreferences.getInstance().getLocale())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_units_ok:
                startActivityOf(UserSignUpActivity.class);
                break;
            case R.id.tv_language_link:
                Intent intent = new Intent(this, DataSourcePickerActivity.class);
                DataSourceType.LANGUAGE.attachTo(intent);
                intent.putExtra("activity_data_extra", tvLanguageLink.getText().toString());
                startActivityForResult(intent, CODE_LANGUAGE);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_LANGUAGE) {
            // A null data intent leaves the link unchanged. resultCode is not checked, so any
            // returned intent is applied.
            if (data == null) {
                return;
            }

            tvLanguageLink.setText(ParameterDisplayUtils.fromHtml(String.format(
                    getString(R.string.system_units_menu_language_value), data.getStringExtra("activity_data_extra"))));
            recreate();
        }
    }
}
