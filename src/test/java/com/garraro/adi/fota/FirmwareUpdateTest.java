/*
 * Runs the firmware update end to end along two paths, and checks that each ends with a start of
 * DfuService carrying the controller's DFU-mode address and the path of the stored firmware file.
 * The first path connects the simulated controller, follows the dashboard's update prompt to About
 * and starts the update there; DfuDevice then plays the controller restarting into DFU mode and
 * accepting the link. The second path starts from the controller list, where a DFU-mode device
 * appears as a site, and expects the technician firmware file. Each test begins with
 * DfuDevice.phoneAndController, which resets preferences, link and session and sets the phone
 * battery to 80 %.
 */
package com.garraro.adi.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.attrs.AppPreferences;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiFotaActionDialog;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.settings.inners.AboutActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * J47: the dashboard's update prompt and the About screen's update with the connected simulated
 * controller; the DFU-mode site in the list; both end with the stored file handed to the DFU service.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Before
    public void phoneAndController() {
        DfuDevice.phoneAndController();
    }

    @Test
    public void promptedUpdateHandsTheStoredFirmwareToTheDfuService() throws Exception {
        Intent toDashboard = AppHost.connectSimulatedController();
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class, toDashboard).setup().get();

        // the stored firmware (bundled 1.17.0) is newer than the simulated controller's: the prompt leads to About
        String stored = AppPreferences.getInstance().getControllerForType(controller.controllerType, false, false).version;
        // The last single-action dialog found among the fragments is taken as the prompt.
        AdiSingleActionDialog prompt = null;
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdiSingleActionDialog) {
                prompt = (AdiSingleActionDialog) f;
            }
        }
        assertNotNull(prompt);
        // String.valueOf turns a hidden (null) subtitle into "null", so a missing subtitle fails
        // the contains check instead of throwing.
        assertTrue(String.valueOf(subtitle(prompt.getView().findViewById(R.id.HTI_controller_ok_dialog))).contains(stored));
        prompt.getView().findViewById(R.id.bt_ok_ok_dialog).performClick();
        // Tapping OK must start AboutActivity, and that same intent is used to build the About
        // screen.
        Intent toAbout = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        assertTrue(about.findViewById(R.id.bt_action_about_update_now).isEnabled());
        about.findViewById(R.id.bt_action_about_update_now).performClick();
        String inProcess = about.getString(R.string.dfu_status_update_in_process);
        // Starting the update sends start_fota over the live link first; the header changing to
        // the in-process text shows that step ran.
        assertTrue(AppHost.runUntil(() -> inProcess.equals(subtitle(about.findViewById(R.id.header_title_about))), 5000));

        // start_fota accepted: the controller restarts into DFU mode and is looked for
        Intent start = DfuDevice.restartedIntoDfuMode("C4:7F:51:0A:3B:E2", controller).linkedAndDfuServiceStarted();
        assertEquals("C4:7F:51:0A:3B:E2", start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fota/adip/adip_fota.zip");
        // The DFU service gets the path of the user-variant ADI-P file, the same file
        // FirmwareDownloadTest shows the bundled or downloaded firmware lands in.
        assertEquals(file.getPath(), start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        // The active controller records the DFU-mode address it was reached at.
        assertEquals("C4:7F:51:0A:3B:E2", SiteManager.getInstance().getActiveController().dfuBleIdentifier);
    }

    @Test
    public void dfuModeSiteInTheListResumesTheUpdate() {
        DfuDevice dfu = DfuDevice.named("C4:7F:51:0A:3B:E4", "adfu0042");
        SiteControllerListActivity list = DfuDevice.listWithDfuModeSite(true, dfu);
        DfuDevice.tapSite(list, "adfu0042");
        AppHost.runUntil(() -> false, 200);

        // the list's session uses the technician firmware
        AdiFotaActionDialog dialog = (AdiFotaActionDialog) list.getSupportFragmentManager().findFragmentByTag("AdiSingleActionDialog");
        assertNotNull(dialog);
        // The flags true,false select the technician entry, whose version the dialog must name.
        String technician = AppPreferences.getInstance().getControllerForType(ControllerType.AdiP, true, false).version;
        assertEquals(list.getString(R.string.popup_direct_update_subtitle, technician), subtitle(dialog.getView().findViewById(R.id.HTI_controller_ok_dialog)));
        dialog.getView().findViewById(R.id.bt_ok_ok_dialog).performClick();
        Intent start = dfu.linkedAndDfuServiceStarted();
        assertEquals("C4:7F:51:0A:3B:E4", start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // Because the session uses technician firmware, the service must get the technician file's
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fota/adip/technician/adip_tech_fota.zip");
        assertEquals(file.getPath(), start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
    }

    /** The header's subtitle as the user reads it (null when hidden). */
    static String subtitle(android.view.View header) {
        return AppHost.message(header.findViewById(R.id.tv_header_sub_title));
    }
}
