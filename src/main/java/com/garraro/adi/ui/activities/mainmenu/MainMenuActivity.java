/*
 * Builds the settings menu: manual button labels chosen by app flavor, a language link, the app
 * version and a messages button whose label shows how many messages were received. All taps go
 * through onViewClicked, which launches a screen, opens a browser or PDF, or starts the language
 * picker whose answer returns in onActivityResult. Message lists arrive as GetMessagesEvent after
 * command 12 is sent on service start or on each push. onResume recreates the activity when the
 * locale flag for this menu is set.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.welcome.UserSignUpActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.SystemUnitControl;

import app.config2.ParameterDisplayUtils;

import app.attrs.AppPreferences;

import app.log.Logger;

import events.GetMessagesEvent;
import events.PushReceivedEvent;

import ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class MainMenuActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.tv_language_link)
    TypeFaceTextView tvLanguageLink;

    @BindView(R.id.bt_menu_adip_user_manual)
    TypeFaceButton btMenuAdiPUserManual;
    @BindView(R.id.bt_menu_adix_user_manual)
    TypeFaceButton btMenuAdiXUserManual;
    @BindView(R.id.bt_menu_adim_user_manual)
    TypeFaceButton btMenuAdiMUserManual;

    @BindView(R.id.bt_menu_support)
    TypeFaceButton btMenuSupport;
    @BindView(R.id.bt_settings_messages)
    TypeFaceButton btMenuMessages;

    @BindView(R.id.v_system_unit_control)
    SystemUnitControl vSystemUnitControl;
    @BindView(R.id.bt_menu_parts_center)
    TypeFaceButton btMenuPartsCenter;

    @BindView(R.id.tv_menu_app_version)
    TypeFaceTextView tvMenuAppVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_settings);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.system_units_menu_title, toolbar);

        toolbar.setLeftIcon(R.drawable.ic_adi_general_arrow_red_left);

        // The current locale is formatted into an HTML string resource; the same format is reused
        // when the picker returns a new value.
        tvLanguageLink.setText(ParameterDisplayUtils.fromHtml(String.format(getString(R.string.system_units_menu_language_value), AppPreferences.getInstance().getLocale())));

        String version = String.format("%s %s", getString(R.string.about_appversion), "2.13");
        tvMenuAppVersion.setText(version);

        // An empty argument leaves the label without a count until a GetMessagesEvent arrives.
        btMenuMessages.setText(getString(R.string.settings_messages, ""));

        String userManual = "";
        String adiMUserManual = "";
        String adiXUserManual = "";
        // One flavor has only two manuals, so adiMUserManual stays empty and the M button is
        // hidden; the other flavor labels all three.
        if (MyApp.isNetafimFlavor()) {
            userManual = "AlphaDisc™ BLE";
            adiXUserManual = "AlphaDisc™ CLD";

            btMenuAdiMUserManual.setVisibility(View.GONE);
            btMenuPartsCenter.setVisibility(View.GONE);
        } else {
            userManual = "ADI-P";
            adiMUserManual = "ADI-M";
            adiXUserManual = "ADI-X";

            btMenuAdiMUserManual.setText(String.format("%s %s", adiMUserManual, getString(R.string.system_units_menu_manual)));
        }

        btMenuAdiPUserManual.setText(String.format("%s %s", userManual,getString(R.string.system_units_menu_manual)));
        btMenuAdiXUserManual.setText(String.format("%s %s", adiXUserManual, getString(R.string.system_units_menu_manual)));

        // These run after the branch, so both buttons end up hidden in every flavor.
        btMenuAdiMUserManual.setVisibility(View.GONE);
        btMenuPartsCenter.setVisibility(View.GONE);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Cases that open something outside this menu or use startActivityWithFlag return early;
        // only the support and language cases break to reach the transition below.
        switch (view.getId()) {
            case R.id.bt_menu_adip_user_manual:
            case R.id.bt_menu_adix_user_manual:
                // Both manual buttons share one path: the id selects the URL prefix, so a tap on
                // bt_menu_adix_user_manual passes the X prefix to openManualPdf and any other id
                // here passes the P prefix.
                boolean isAdiX = view.getId() == R.id.bt_menu_adix_user_manual;
                String path = isAdiX ? "https://vendor.example/wp-content/uploads/2021/06/ADI-X-IOM-" : "https://vendor.example/wp-content/uploads/2021/03/ADI-P-IOM-";
                openManualPdf(path, true);
                return;

            case R.id.bt_menu_support:
                // This flavor check decides between the mail-based ContactUsActivity and the web
                // form in ContactUsWebActivity.
                openActivity(MyApp.isFlavor("netafim") ? ContactUsActivity.class : ContactUsWebActivity.class);
                break;

            case R.id.bt_settings_account_details:
                startActivityWithFlag(UserSignUpActivity.class, true);
                return;

            case R.id.bt_settings_messages:
                startActivityWithFlag(MessagesActivity.class, true);
                return;

            case R.id.tv_language_link:
                Intent pickerIntent = new Intent(this, DataSourcePickerActivity.class);
                DataSourceType.LANGUAGE.attachTo(pickerIntent);
                // The current link text is sent under the same key that onActivityResult reads
                // back, and request code 1 ties the reply to that handler.
                pickerIntent.putExtra("activity_data_extra", tvLanguageLink.getText().toString());

                startActivityForResult(pickerIntent, 1);
                break;

            case R.id.bt_menu_parts_center:
                Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://parts-center.vendor.example/site/pagece5.wplus?ID_COUNT=ce_5_home&LN=2&CEPV=Vendor001&NDS=CE_1&KPRD=CE_1&PRF=1&PRC=|R|CE_1&CELN=2&CEME=2"));
                startActivity(openBrowserIntent);
                return;

            // Ids without a case, including the M manual button wired in the binding, do nothing.
            default:
                return;
        }

        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    public void updateMessagesCount(int count) {
        // Zero shows the bare label; otherwise the count is wrapped in parentheses, e.g. 3 gives
        // the argument "(3)".
        if (count == 0) {
            btMenuMessages.setText(getString(R.string.settings_messages, ""));
        } else {
            btMenuMessages.setText(getString(R.string.settings_messages, "(" + count + ")"));
        }
    }

    @Override
    public void onServiceReady() {
        // The same command is sent again on every PushReceivedEvent.
        sendCommand(12);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A null intent, such as from a cancelled picker, leaves the link unchanged;
                // resultCode is not checked.
                if (data == null) return;
                tvLanguageLink.setText(ParameterDisplayUtils.fromHtml(String.format(getString(R.string.system_units_menu_language_value), data.getStringExtra("activity_data_extra"))));
                break;
        }
    }

    @Subscribe
    public void onNotificationReceived(PushReceivedEvent notificationReceivedEvent) {
        sendCommand(12);
    }

    @Subscribe
    public void onMessagesReceived(GetMessagesEvent event) {
        // The label shows the size of the list received, not a separately tracked number.
        updateMessagesCount(event.getMessages().size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before recreating so the new instance's onResume does not recreate
        // again; recreate is posted to run after onResume returns rather than inside it.
        if (AppPreferences.getInstance().isLocaleChanged("Menu")) {
            AppPreferences.getInstance().setLocaleChangedFlag(false, "Menu");
            Logger.logInfo("SPAppSettings.create().isAppLocaleChanged(SiteList)");
            new Handler().postDelayed(this::recreate, 1);
        }
    }
}
