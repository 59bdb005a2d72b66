/*
 * Drives the site screens end to end under Robolectric and checks what the Sugar ORM tables hold
 * afterwards. Each test starts from the controller list that a signed-up user reaches, with
 * controller and cloud state reset. The new-site tests walk Step 1 into Step 2 through
 * step2ForNewSite. The edit test writes details into a stored site and makes it active before
 * opening Step 1 in edit mode. The delete tests seed history and alert rows for two controllers
 * and count rows by controller UUID through count.
 */
package com.garraro.adi.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.db.pocos.ControllerPOCO;
import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.db.pocos.SitePOCO;
import com.garraro.adi.logic.parameters.enums.WaterSource;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep1Activity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep2Activity;
import com.orm.SugarRecord;
import com.theartofdev.edmodo.cropper.CropImageActivity;

/**
 * The rules the site jobs rest on: Step 1's required fields, new versus edit on the two steps,
 * what Step 2 stores for empty entries and for Skip, the cascade of a delete, and the camera photo.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteRulesTest {

    /**
     * Resetting controller and cloud state before startApp keeps each test from seeing sites or
     * links left by an earlier test, and startApp also asserts that the launch routes to the
     * controller list.
     */
    @Before
    public void setUp() {
        AppHost.resetController();
        AppHost.resetCloudState();
        SiteScreens.startApp();
    }

    // --- Step 1: required fields

    @Test
    public void blankNameOrNoFilterModelIsRefused() {
        // Picking the first filter model leaves the blank name as the only missing field, so the
        // refusal can only come from the name.
        SiteConfigStep1Activity blankName = SiteScreens.step1AfterPairing().get();
        AppHost.touch(blankName, R.id.et_site_filter_model);
        AppHost.pickFromList(blankName, null, 0);
        // Three spaces must count as blank, so the name check has to trim before testing for
        // empty.
        AppHost.type(blankName, R.id.et_site_info_name, "   ");
        AppHost.tap(blankName, R.id.ib_site_info_next);

        assertRefused(blankName, R.id.et_site_info_name);
        // A refused Step 1 must not have stored or activated a site.
        assertFalse(SiteManager.hasActiveSite());

        // A fresh Step 1 with its filter model left untouched; the empty-text assertion shows
        // nothing is preselected.
        SiteConfigStep1Activity noFilterModel = SiteScreens.step1AfterPairing().get();
        assertEquals("", AppHost.text(noFilterModel, R.id.et_site_filter_model));
        AppHost.type(noFilterModel, R.id.et_site_info_name, "North Field");
        AppHost.tap(noFilterModel, R.id.ib_site_info_next);

        assertRefused(noFilterModel, R.id.et_site_filter_model);
    }

    /** No next step; the required message and the field's required mark show. */
    private static void assertRefused(SiteConfigStep1Activity step1, int fieldId) {
        // A null next started activity means Next did not move on to Step 2.
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertEquals(View.VISIBLE, step1.findViewById(R.id.tv_required_msg).getVisibility());
        // The required mark is searched inside the given field's view, so this checks that field's
        // own mark and not another one on the screen.
        assertEquals(View.VISIBLE, step1.findViewById(fieldId).findViewById(R.id.iv_required).getVisibility());
    }

    // --- Step 2: new site

    @Test
    public void emptyFlowAndPressureAreStoredAsNoValue() {
        // Step 1 is filled with only a name and the first filter model, and Step 2 is left
        // untouched.
        SiteConfigStep2Activity step2 = step2ForNewSite("Pond Site");
        // Submitting with flow rate and working pressure left empty is what is under test.
        AppHost.tap(step2, R.id.bt_site_info_submit);

        SitePOCO site = SiteScreens.storedSites().get(0);
        // Empty entries are stored as null rather than 0, so "no value" stays distinct from a real
        // zero.
        assertNull(site.flow_rate);
        assertNull(site.working_pressure);
        // With nothing picked, the water source falls back to Undefined and the filtration degree
        // to 0.
        assertEquals(WaterSource.Undefined.getValue(), site.water_source);
        assertEquals(0, site.filtration_degree);
    }

    @Test
    public void skipStoresStep1DetailsOnly() {
        SiteConfigStep2Activity step2 = step2ForNewSite("Hill Site");
        // Skip, the right_button, is offered for a new site only; the edit test expects it to be
        // GONE.
        assertEquals(View.VISIBLE, step2.findViewById(R.id.right_button).getVisibility());
        // A flow rate and a filtration choice are entered before Skip, so the test can show that
        // Skip drops them.
        AppHost.type(step2, R.id.et_site_info_flow_rate, "40");
        AppHost.tap(step2, R.id.rb_filtration_200);
        step2.findViewById(R.id.right_button).performClick();
        // The Skip click may post its work, so the test idles before checking whether the screen
        // finished.
        AppHost.idle();

        assertTrue(step2.isFinishing());
        List<SitePOCO> sites = SiteScreens.storedSites();
        assertEquals(1, sites.size());
        assertEquals("Hill Site", sites.get(0).name);
        // 40 was typed, yet Skip stores nothing from Step 2, so flow_rate stays null and
        // filtration_degree stays 0 instead of 200.
        assertNull(sites.get(0).flow_rate);
        assertEquals(0, sites.get(0).filtration_degree);
    }

    // --- edit versus new

    @Test
    public void editShowsStoredDetailsAndKeepsTheActiveSite() {
        // Step-2 details are written into the stored site, and the reloaded copy from getSite is
        // made active, as step1ForEdit reads the active controller.
        SiteModel site = AppHost.addSite("Lake Site", SiteScreens.BLE_ID, SiteScreens.CONTROLLER_NAME);
        site.waterSource = WaterSource.Lake;
        site.flowRate = 12.5;
        site.workingPressure = 3.0;
        site.filtrationDegree = 130;
        SiteManager.getInstance().updateSite(site);
        SiteManager.getInstance().setActiveSite(SiteManager.getInstance().getSite(site.getUuid()));

        // Started in edit mode, with the active controller's identifier and the edit flag set.
        SiteConfigStep1Activity step1 = SiteScreens.step1ForEdit().get();
        assertEquals("Lake Site", AppHost.text(step1, R.id.et_site_info_name));
        assertEquals(SiteScreens.CONTROLLER_NAME, AppHost.text(step1, R.id.et_site_info_main_sn));
        // The filter model cannot be changed while editing.
        assertFalse(step1.findViewById(R.id.et_site_filter_model).isEnabled());
        AppHost.tap(step1, R.id.ib_site_info_next);

        SiteConfigStep2Activity step2 = AppHost.follow(step1, SiteConfigStep2Activity.class).get();
        assertEquals(step2.getString(R.string.static_content_lake), AppHost.text(step2, R.id.et_site_info_water_source));
        assertEquals("12.5", AppHost.text(step2, R.id.et_site_info_flow_rate));
        // A whole 3.0 shows as "3", while 12.5 keeps its decimal.
        assertEquals("3", AppHost.text(step2, R.id.et_site_info_working_pressure));
        assertTrue(((RadioButton) step2.findViewById(R.id.rb_filtration_130)).isChecked());
        assertEquals(View.GONE, step2.findViewById(R.id.right_button).getVisibility()); // no Skip
        AppHost.tap(step2, R.id.bt_site_info_submit);

        // Submitting an edit updates the site in place: still one stored site, still the active
        // one, with its filtration kept at 130.
        assertEquals("Lake Site", SiteManager.getInstance().getActiveSite().name);
        assertEquals(1, SiteScreens.storedSites().size());
        assertEquals(130, SiteScreens.storedSites().get(0).filtration_degree);
    }

    // --- delete

    @Test
    public void deleteRemovesOnlyThatSitesRows() {
        // Two sites with different identifiers and controller names, so each has its own
        // controller rows.
        SiteModel gone = AppHost.addSite("Old Site", "AA:BB:CC:DD:EE:01", "ADIP-0001");
        SiteModel kept = AppHost.addSite("Kept Site", "AA:BB:CC:DD:EE:02", "ADIP-0002");
        String goneController = gone.firstController().getUuid();
        String keptController = kept.firstController().getUuid();
        // One history row and one alert row for each controller, so a delete that removes too much
        // or too little shows in the counts.
        for (String controller : new String[]{goneController, keptController}) {
            HistoryPOCO flush = new HistoryPOCO();
            flush.controllerUUID = controller;
            flush.save();
            AlertsPOCO alert = new AlertsPOCO();
            alert.controllerUUID = controller;
            alert.save();
        }
        // The kept controller's parameter count is taken before the delete so it can be compared
        // afterwards.
        long keptParameters = count(ParameterPOCO.class, keptController);

        SiteManager.getInstance().deleteSite(SiteManager.getInstance().getSite(gone.getUuid()));

        // Only the deleted site and its controller are gone from their tables.
        assertEquals(1, SugarRecord.count(SitePOCO.class));
        assertEquals("Kept Site", SiteScreens.storedSites().get(0).name);
        assertEquals(1, SugarRecord.count(ControllerPOCO.class));
        assertEquals(0, count(ParameterPOCO.class, goneController));
        assertEquals(0, count(HistoryPOCO.class, goneController));
        assertEquals(0, count(AlertsPOCO.class, goneController));
        // Guards against a vacuous comparison: if addSite stored no parameters, 0 equals 0 would
        // pass for any delete.
        assertTrue(keptParameters > 0);
        assertEquals(keptParameters, count(ParameterPOCO.class, keptController));
        assertEquals(1, count(HistoryPOCO.class, keptController));
        assertEquals(1, count(AlertsPOCO.class, keptController));
    }

    /**
     * Cancelling the delete prompt must leave the site both in the list and in storage.
     */
    @Test
    public void answeringNoKeepsTheSite() {
        AppHost.addSite("South Field", SiteScreens.BLE_ID, "ADIP-0042");
        // The manager is cleared so the list shows the site as loaded from storage, which siteList
        // waits for.
        SiteManager.getInstance().clear();
        SiteControllerListActivity list = SiteScreens.siteList().get();
        RecyclerView rows = list.findViewById(R.id.rv_sites_list);
        // A long press on the first row brings up the two-action dialog, and No is tapped there.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AppHost.tapInDialog(list, "AdiTwoActionDialog", R.id.bt_no_dialog);

        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, SugarRecord.count(SitePOCO.class));
    }

    // --- photo

    @Test
    public void cameraPhotoGoesThroughTheAppsFileProviderToTheCropper() {
        // The camera permission is granted and a capture activity is registered, so the photo
        // dialog's camera action finds an app to start.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        SiteConfigStep1Activity step1 = SiteScreens.step1AfterPairing().get();

        // The capture intent must carry an output location, since the camera writes the photo
        // there.
        ShadowActivity.IntentForResult shot = SiteScreens.choosePhotoAction(step1, R.id.action_image_camera);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a content URI under the app's provider authority, not a file URI.
        assertEquals("content", output.getScheme());
        assertEquals("com.garraro.adi.provider", output.getAuthority());
        // The camera reports OK with no data intent, as the photo is already at the output URI,
        // and that is enough to start cropping.
        shadowOf(step1).receiveResult(shot.intent, android.app.Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = SiteScreens.nextStartedForResult(step1);
        // The cropper must be started for a result with request code 203.
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);
    }

    /**
     * Fills Step 1 for a new site, with the given name and the first filter model, and follows
     * Next to Step 2.
     */
    private static SiteConfigStep2Activity step2ForNewSite(String name) {
        SiteConfigStep1Activity step1 = SiteScreens.step1AfterPairing().get();
        AppHost.type(step1, R.id.et_site_info_name, name);
        AppHost.touch(step1, R.id.et_site_filter_model);
        AppHost.pickFromList(step1, null, 0);
        AppHost.tap(step1, R.id.ib_site_info_next);
        return AppHost.follow(step1, SiteConfigStep2Activity.class).get();
    }

    /**
     * Counts the rows of the given table whose controller_uuid column matches, bound as a query
     * argument.
     */
    private static long count(Class<? extends SugarRecord> table, String controllerUuid) {
        return SugarRecord.count(table, "controller_uuid = ?", new String[]{controllerUuid});
    }
}
