/*
 * Runs the site jobs from the app's start. It creates a site for a freshly paired controller
 * through the two configuration steps, deletes a saved site from the site list or from settings,
 * and edits the connected simulated controller's site twice. Results are checked in the Sugar ORM
 * tables, in what SiteManager reads back, and in the requests the cloud fixture recorded. setUp
 * resets the controller and the cloud state before each test. Cloud checks look only at requests
 * made after a recorded count, so calls from the app's start are ignored.
 */
package com.garraro.adi.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.db.pocos.ControllerPOCO;
import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.db.pocos.SitePOCO;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep1Activity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep2Activity;
import com.orm.SugarRecord;

/** J29 create, J30 edit and J25 delete a site in the local database, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SiteJobsTest {

    @Before
    public void setUp() {
        // Controller and cloud fixtures start fresh, so the request counts and table counts start
        // from a known state.
        AppHost.resetController();
        AppHost.resetCloudState();
    }

    @Test
    public void j29_createSiteForPairedController() {
        SiteScreens.startApp();
        // Records how many requests came before this job, so the subList below searches only the
        // new ones.
        int cloudCalls = AppHost.cloud().requests().size();
        SiteConfigStep1Activity step1 = SiteScreens.step1AfterPairing().get();
        // The serial field is prefilled with the paired controller's name.
        assertEquals(SiteScreens.CONTROLLER_NAME, AppHost.text(step1, R.id.et_site_info_main_sn));
        SiteScreens.pickPhotoFromGallery(step1);
        // The label switches to "Change photo" once a photo was picked.
        assertEquals("Change photo", ((TextView) step1.findViewById(R.id.tv_site_info_add_photo)).getText().toString());
        AppHost.type(step1, R.id.et_site_info_name, "North Field");
        AppHost.touch(step1, R.id.et_site_filter_model);
        AppHost.pickFromList(step1, null, 1);
        // The shown text is kept so it can be mapped back through FilterModel.get and compared
        // with the stored value.
        String filterModel = AppHost.text(step1, R.id.et_site_filter_model);
        AppHost.type(step1, R.id.et_site_info_filter_sn, "FS-2201");
        AppHost.tap(step1, R.id.ib_site_info_next);

        SiteConfigStep2Activity step2 = AppHost.follow(step1, SiteConfigStep2Activity.class).get();
        AppHost.touch(step2, R.id.et_site_info_water_source);
        // Position 6 in the list is stored as water_source 6.
        AppHost.pickFromList(step2, null, 6);
        AppHost.type(step2, R.id.et_site_info_flow_rate, "12.5");
        AppHost.type(step2, R.id.et_site_info_working_pressure, "3");
        // The 130 radio button is stored as filtration_degree 130.
        AppHost.tap(step2, R.id.rb_filtration_130);
        AppHost.tap(step2, R.id.bt_site_info_submit);
        assertTrue(step2.isFinishing());
        assertEquals("NA", SiteManager.getInstance().getActiveSite().name); // cleared once a new site is saved

        List<SitePOCO> sites = SiteScreens.storedSites();
        assertEquals(1, sites.size());
        SitePOCO site = sites.get(0);
        assertEquals("North Field", site.name);
        assertEquals(6, site.water_source);
        assertEquals(12.5, site.flow_rate, 0.001);
        assertEquals(3.0, site.working_pressure, 0.001);
        assertEquals(130, site.filtration_degree);
        // The photo is saved as a file: URI whose path must exist on disk.
        assertTrue(site.image_path.startsWith("file:") && new File(Uri.parse(site.image_path).getPath()).isFile());
        // The controller row is joined to its site through site_uuid.
        ControllerPOCO controller = SugarRecord.find(ControllerPOCO.class, "site_uuid = ?", site.uuid).get(0);
        assertEquals(SiteScreens.BLE_ID, controller.bleIdentifier);
        assertEquals(SiteScreens.CONTROLLER_NAME, controller.serialNumber);
        assertEquals("FS-2201", controller.filterSerialNumber);
        assertEquals(FilterModel.get(filterModel).serialize(), controller.filterModel);
        // The upload is asynchronous, so the new requests are polled for up to 5 s.
        assertTrue(AppHost.waitUntil(() -> AppHost.cloud().requests().subList(cloudCalls, AppHost.cloud().requests().size())
                .contains("POST /api/Controllers/StoreController"), 5000));

        RecyclerView rows = SiteScreens.siteList().get().findViewById(R.id.rv_sites_list);
        // The list shows the one new site under its name.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("North Field", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_site_name)).getText().toString());
    }

    @Test
    public void j25_deleteSavedSiteFromList() {
        SiteScreens.startApp();
        SiteModel saved = AppHost.addSite("South Field", SiteScreens.BLE_ID, "ADIP-0042");
        // Clears the in-memory sites, so the list reads the saved site from the database.
        SiteManager.getInstance().clear();
        int cloudCalls = AppHost.cloud().requests().size();

        SiteControllerListActivity list = SiteScreens.siteList().get();
        RecyclerView rows = list.findViewById(R.id.rv_sites_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A long press on the first row asks for confirmation before deleting.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AppHost.tapInDialog(list, "AdiTwoActionDialog", R.id.bt_yes_dialog);

        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, SugarRecord.count(SitePOCO.class));
        assertEquals(0, SugarRecord.count(ControllerPOCO.class));
        // Parameters are looked up by the deleted controller's uuid, taken before the delete.
        assertEquals(0, SugarRecord.count(ParameterPOCO.class, "controller_uuid = ?", new String[]{saved.firstController().getUuid()}));
        assertTrue(AppHost.waitUntil(() -> AppHost.cloud().requests().subList(cloudCalls, AppHost.cloud().requests().size())
                .contains("POST /api/Clients/StoreClientControllers"), 5000));
    }

    /** J30 on the simulated controller the six taps add: each edit keeps its one controller and reads back whole; six taps bring the saved site back. */
    @Test
    public void j30_editConnectedSite() {
        SiteScreens.startApp();
        // The dashboard Intent is kept and reused to open settings on each pass.
        android.content.Intent toDashboard = AppHost.connectSimulatedController();
        // The first pass saves the site; the second edits the same site under a longer name.
        for (String name : new String[]{"North Field", "North Field East"}) {
            MainSettingsActivity settings = AppHost.openSettings(toDashboard).get();
            AppHost.tap(settings, R.id.sr_action_id);
            SiteConfigStep1Activity step1 = AppHost.follow(settings, SiteConfigStep1Activity.class).get();
            AppHost.type(step1, R.id.et_site_info_name, name);
            AppHost.type(step1, R.id.et_site_info_filter_sn, "FS-3300");
            AppHost.tap(step1, R.id.ib_site_info_next);
            SiteConfigStep2Activity step2 = AppHost.follow(step1, SiteConfigStep2Activity.class).get();
            AppHost.type(step2, R.id.et_site_info_flow_rate, "20");
            AppHost.tap(step2, R.id.bt_site_info_submit);
            assertTrue(step2.isFinishing());

            // read back as the controller list reads the stored sites
            List<List<SiteModel>> read = new java.util.ArrayList<>();
            // Reads through fetchAll as the controller list does, with the callback adding each
            // result list.
            SiteManager.getInstance().fetchAll(read::add);
            assertTrue(AppHost.waitUntil(() -> !read.isEmpty(), 3000));
            // Exactly one site, not corrupted, with one controller and the edited values.
            assertEquals(1, read.get(0).size());
            SiteModel stored = read.get(0).get(0);
            assertFalse(stored.corrupted);
            assertEquals(name, stored.name);
            assertEquals(1, stored.controllers.size());
            assertEquals("FS-3300", stored.firstController().filterSerialNumber);
            assertEquals(20.0, SiteScreens.storedSites().get(0).flow_rate, 0.001);
        }
        // Two saves still leave a single controller row.
        assertEquals(1, SugarRecord.count(ControllerPOCO.class));

        // six taps again: the saved site comes back in range and opens, no second row
        AppHost.connectSimulatedController();
        assertEquals("North Field East", SiteManager.getInstance().getActiveSite().name);
        assertEquals(1, SugarRecord.count(SitePOCO.class));
        assertEquals(1, SugarRecord.count(ControllerPOCO.class));
    }

    @Test
    public void j25_deleteConnectedSiteFromSettings() {
        SiteScreens.startApp();
        // The saved site uses the simulated controller's BLE id and name, so connecting opens it.
        AppHost.addSite("West Field", SiteScreens.BLE_ID, SiteScreens.CONTROLLER_NAME);
        // Clears memory, so the connection must find the site in the database.
        SiteManager.getInstance().clear();

        MainSettingsActivity settings = SiteScreens.connectAndOpenSettings().get();
        AppHost.tap(settings, R.id.bt_settings_delete_site);
        AppHost.tapInDialog(settings, "AdiTwoActionDialog", R.id.bt_yes_dialog);
        // Both tables are empty before the acknowledgement dialog is waited for.
        assertEquals(0, SugarRecord.count(SitePOCO.class));
        assertEquals(0, SugarRecord.count(ControllerPOCO.class));

        assertTrue(AppHost.runUntil(() -> AppHost.dialog(settings, "AdiSingleActionDialog") != null, 10000));
        AppHost.tapInDialog(settings, "AdiSingleActionDialog", R.id.bt_ok_ok_dialog);
        // OK closes settings.
        assertTrue(settings.isFinishing());
        assertEquals("NA", SiteManager.getInstance().getActiveSite().name); // cleared
    }
}
