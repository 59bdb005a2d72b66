/*
 * Shows the support screen: a tappable contact line that opens a mail chooser, and a flow that
 * exports site data and uploads it as a report. Once storage permission is available,
 * onStoragePermissionGranted opens the controller list dialog. Picking a SiteModel there arrives
 * as an ItemSelectedEvent in onItemSelected, which makes that site active, writes CSV files,
 * clears the site manager and hands the files to appService.uploadReport. The upload outcome comes
 * back as a ReportMessageEvent, which onFinish turns into a toast.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.PermissionBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiSelectControllerListDialog;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;

import app.config2.ParameterDisplayUtils;

import app.export.ExportManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.events.ItemSelectedEvent;
import events.ReportMessageEvent;

import org.greenrobot.eventbus.Subscribe;

public class ContactUsActivity extends PermissionBaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_contact_us)
    TypeFaceTextView tvContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.menu_support, toolbar);

        toolbar.setLeftIcon(R.drawable.adi_general_x);
        toolbar.getLeftIcon().setColorFilter(ContextCompat.getColor(ContactUsActivity.this, R.color.primary_bright), PorterDuff.Mode.SRC_ATOP);

        // The address is inserted into an HTML-formatted string resource and appended after the
        // issue text with one space, so fromHtml renders both as a single styled line.
        String contactUsEmail = getString(R.string.contact_us_email_html, "support@vendor.example");
        String contactText = getString(R.string.system_contact_us_forissues) + " " + contactUsEmail;
        tvContactUs.setText(ParameterDisplayUtils.fromHtml(contactText));

        tvContactUs.setOnClickListener(this::sendSupportEmail);

        // Without permission the list is opened from onStoragePermissionGranted.
        if (checkStoragePermission()) {
            onStoragePermissionGranted();
        }
    }

    /**
     * Only the recipient is filled in; the chooser lets the user pick any app that handles
     * plain-text ACTION_SEND.
     */
    private void sendSupportEmail(View view) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
        startActivity(Intent.createChooser(i, "Send mail..."));
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent pickedItemEvent) {
        // Events carrying any other item type are ignored, so selections from unrelated lists do
        // not start an upload.
        if(!(pickedItemEvent.getItem() instanceof SiteModel)) return;

        showSpinnerDialog();
        SiteModel siteModel = (SiteModel) pickedItemEvent.getItem();
        SiteManager.getInstance().setActiveSite(siteModel);

        // Starts empty so that if writeCsvFiles throws, the upload below still runs with no
        // attachments; clear() is skipped in that case because it sits inside the try.
        Map<String, File> nameFileMap = new HashMap<>();
        try {
            nameFileMap = ExportManager.getInstance().writeCsvFiles().getFileMap();
            SiteManager.getInstance().clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        appService.uploadReport(siteModel, nameFileMap);
    }

    @Subscribe
    public void onFinish(ReportMessageEvent resultEvent) {
        // Dismisses the progress dialog and picks the success or failure toast from the event's
        // flag alone.
        dismissProgressDialog();
        showToast(resultEvent.isSuccess() ? R.string.ticket_open_successfully : R.string.ticket_open_failure);
    }

    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        AdiSelectControllerListDialog.newInstance().show(getSupportFragmentManager(), "AdiControllerListDialog");
    }

    /**
     * Leaves the screen with the same animations as the back button whenever resume() is invoked.
     */
    @Override
    public void resume() {
        finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }
}
