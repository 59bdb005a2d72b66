package com.garraro.adi.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.db.pocos.SitePOCO;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep1Activity;
import com.orm.SugarRecord;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import mockdevice.AdipDeviceInfo;
import simulator.Simulator;

/** What the user does on the site screens, for the site tests. */
final class SiteScreens {

    /** What the pairing screen hands on for the simulated controller (identifier, name). */
    static final String BLE_ID = "F3:AF:9D:D7:0B:XX";
    static final String CONTROLLER_NAME = "ADIP Simulator";

    private SiteScreens() {
    }

    /** The app started by a signed-up user, up to the controller list it routes to. */
    static void startApp() {
        AppHost.storeAccount("Dana Field", "dana@example.com");
        assertEquals(SiteControllerListActivity.class.getName(), AppHost.nextScreen(AppHost.splashDone()));
    }

    /** Step 1 started as MainSettingsActivity's site row starts it, for the active site. */
    static ActivityController<SiteConfigStep1Activity> step1ForEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteConfigStep1Activity.class)
                .putExtra("activity_data_extra", SiteManager.getInstance().getActiveController().bleIdentifier)
                .putExtra("activity_data_extra_2", true);
        return Robolectric.buildActivity(SiteConfigStep1Activity.class, intent).setup();
    }

    /** Step 1 started as SitePairedMsgActivity starts it. */
    static ActivityController<SiteConfigStep1Activity> step1AfterPairing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteConfigStep1Activity.class)
                .putExtra("activity_data_extra", BLE_ID)
                .putExtra("site_name", CONTROLLER_NAME);
        return Robolectric.buildActivity(SiteConfigStep1Activity.class, intent).setup();
    }

    /**
     * Add photo -> Gallery in the photo dialog; plays the gallery app (hands back a picture file)
     * and the user's OK on the crop screen.
     */
    static void pickPhotoFromGallery(Activity screen) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File picture = new File(app.getCacheDir(), "gallery_picture.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }

        ShadowActivity.IntentForResult gallery = choosePhotoAction(screen, R.id.action_image_gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = nextStartedForResult(screen);
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.get().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick(); // OK
        ShadowActivity cropShadow = shadowOf(cropper.get());
        shadowOf(screen).receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
        AppHost.idle();
    }

    /** Add photo, then the given action of the photo dialog; returns what the screen started. */
    static ShadowActivity.IntentForResult choosePhotoAction(Activity screen, int actionId) {
        AppHost.tap(screen, R.id.iv_site_info_add_photo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(actionId).performClick();
        AppHost.idleFor(500);
        ShadowActivity.IntentForResult started = nextStartedForResult(screen);
        assertNotNull("nothing started by the photo action", started);
        return started;
    }

    /** The screen started for a result (taken off the list of started screens as well). */
    static ShadowActivity.IntentForResult nextStartedForResult(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        if (started != null) {
            assertEquals(started.intent, shadowOf(screen).getNextStartedActivity());
        }
        return started;
    }

    /** The site list as the app shows it, once the stored sites are loaded. */
    static ActivityController<SiteControllerListActivity> siteList() {
        ActivityController<SiteControllerListActivity> list =
                Robolectric.buildActivity(SiteControllerListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_sites_list);
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() > 0
                || SugarRecord.count(SitePOCO.class) == 0, 3000);
        AppHost.idle();
        return list;
    }

    /**
     * The stored site of the simulated controller comes online in the list (the BLE scan reports
     * the simulated device: the test plays the radio), the user taps it; once connected and loaded,
     * the dashboard's settings icon opens MainSettingsActivity.
     */
    static ActivityController<MainSettingsActivity> connectAndOpenSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ActivityController<SiteControllerListActivity> list = siteList();
        list.get().onDeviceDiscovered(new DeviceDiscoveredModel(new AdipDeviceInfo(new Simulator())));
        AppHost.tapRow(list.get().findViewById(R.id.rv_sites_list), 0);
        if (!AppHost.runUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null, 20000)) {
            throw new AssertionError("the simulated controller did not connect and load");
        }
        ActivityController<MainDashboardActivity> dashboard = AppHost.follow(list.get(), MainDashboardActivity.class);
        list.pause().stop();
        AppHost.idle();
        AppHost.tap(dashboard.get(), R.id.right_iv_back_action); // the settings icon
        return AppHost.follow(dashboard.get(), MainSettingsActivity.class);
    }

    static List<SitePOCO> storedSites() {
        return SugarRecord.listAll(SitePOCO.class);
    }
}
