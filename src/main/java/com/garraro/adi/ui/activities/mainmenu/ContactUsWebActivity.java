/*
 * Shows the support form in a WebView and lets the page attach a file. onCreate shows a spinner,
 * installs a client that dismisses it when a page finishes loading, and a chrome client that
 * answers file requests by launching the system chooser with request code 1. The pending
 * ValueCallback is kept in fileUploadCallback until onActivityResult delivers the chosen Uri, or
 * null, and clears it.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import app.base.PermissionBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;

public class ContactUsWebActivity extends PermissionBaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.support_web_view)
    WebView supportWebView;

    /**
     * Holds the WebView's callback between onShowFileChooser and onActivityResult; null means no
     * chooser is pending.
     */
    private ValueCallback<Uri[]> fileUploadCallback = null;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_support);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.menu_support, toolbar);

        toolbar.setLeftIcon(R.drawable.adi_general_x);
        toolbar.getLeftIcon().setColorFilter(ContextCompat.getColor(ContactUsWebActivity.this, R.color.primary_bright), PorterDuff.Mode.SRC_ATOP);

        showSpinnerDialog();
        supportWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every page the WebView finishes, so it also fires on later navigations
                // inside the form.
                dismissProgressDialog();
            }
        });


        supportWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileUploadCallback = filePathCallback;

                // Built but not started; the chooser's own intent is used below
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                startActivityForResult(
                        fileChooserParams.createIntent(),
                        1
                );
                // Returning true tells the WebView this activity will call filePathCallback
                // itself, which onActivityResult does.
                return true;
            }

        });

        // JavaScript is switched on before loadUrl so the form page's scripts run from the first
        // load.
        supportWebView.getSettings().setJavaScriptEnabled(true);
        supportWebView.getSettings().setAllowFileAccess(true);
        supportWebView.loadUrl("https://share.hsforms.com/YOUR_FORM_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (fileUploadCallback != null) {
                // A cancelled or empty result sends null, so the WebView always
                // gets a reply.
                Uri[] result = (data != null && data.getData() != null && resultCode == Activity.RESULT_OK) ? new Uri[]{data.getData()} : null;
                fileUploadCallback.onReceiveValue(result);

                // Cleared after one delivery because a WebView file callback may be answered only
                // once; a later result with code 1 then does nothing here.
                fileUploadCallback = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resume() {
        // Closes with the same animations as the back button whenever resume() is invoked.
        finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }
}
