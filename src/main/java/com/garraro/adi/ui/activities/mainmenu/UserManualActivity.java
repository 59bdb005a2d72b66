/*
 * Shows a user manual PDF inside a WebView. onCreate binds the views and sets up the toolbar, then
 * builds a URL from three parts: a prefix chosen by the launching intent's "activity_data_extra"
 * string, a language name taken from the stored app locale, and ".pdf". When the WebView reports a
 * download, the URL is handed to an external PDF viewer through an ACTION_VIEW intent, and this
 * screen then closes with the same transition used for the back button.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import app.attrs.AppPreferences;
import ui.base.BaseActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.webview.CustomWebViewClient;

public class UserManualActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  CustomToolbar toolbar;

  @BindView(R.id.wv_user_manual)
  WebView wvUserManual;

  /**
   * Maps the stored locale to the language word used in the file name. Only "Spanish", "Russian",
   * "French" and "Hebrew" pass through unchanged, and any other value becomes "English"; for
   * example "German" yields "English". Switching on a null string throws NullPointerException.
   */
  public String normalizeLanguage(String language) {

    String lang;
    switch (language) {
      case "Spanish":
        lang = "Spanish";
        break;
      case "Russian":
        lang = "Russian";
        break;
      case "French":
        lang = "French";
        break;
      case "Hebrew":
        lang = "Hebrew";
        break;
      default:
        lang = "English";
    }

    return lang;
  }

  @Override
  public void onBackPressed() {
    // Back finishes the screen through finishWithTransition, using fade_in and out_to_bottom
    // instead of the default animation.
    finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_manual);

    // Binding must follow setContentView so that the toolbar and WebView ids exist in the inflated
    // layout; until then both fields are null.
    ButterKnife.bind(this);

    setupToolbar(R.string.system_units_menu_manual, toolbar);

    toolbar.setLeftIcon(R.drawable.adi_general_x);

    CustomWebViewClient webViewClient = new CustomWebViewClient();
    wvUserManual.setWebViewClient(webViewClient);
    wvUserManual.getSettings().setJavaScriptEnabled(true);
    wvUserManual.getSettings().setDomStorageEnabled(true);

    String appLanguage = AppPreferences.getInstance().getLocale();
    // An extra equal to "ble" selects the first prefix and any other value selects the second. The
    // prefix is later joined with the language and ".pdf", so a prefix ending in "IOM-" plus
    // "French" ends in "IOM-French.pdf".
    String appVersion =
        getIntent()
                .getStringExtra("activity_data_extra")
                .equals("ble")
            ? "https://docs.example/wp-content/uploads/2021/03/ADI-P-IOM-"
            : "https://docs.example/wp-content/uploads/2021/06/ADI-X-IOM-";
    String devManFileLang = normalizeLanguage(appLanguage);

    wvUserManual.loadUrl(appVersion + devManFileLang + ".pdf");

    // Open the PDF in an external viewer application
    wvUserManual.setDownloadListener(
        (url, userAgent, contentDisposition, mimetype, contentLength) -> {
          Uri path = Uri.parse(url);

          Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
          pdfIntent.setDataAndType(path, "application/pdf");
          // setFlags replaces every existing flag with read-URI permission for the viewer that
          // receives the PDF URI.
          pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          startActivity(pdfIntent);
          // Leaves through onBackPressed, so the screen closes with the same transition as the
          // back button.
          UserManualActivity.this.onBackPressed();
        });
  }

  @Override
  public void resume() {
    // resume also finishes with the back-button transition.
    finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
  }
}
