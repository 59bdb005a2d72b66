/*
 * Checks that the bootloader update on the technician screen, with the simulated controller
 * linked, first offers the stored bootloader version. After the tap, the header switches to the
 * in-process status. The controller, restarted into DFU mode, then gets the DFU service started on
 * its address with the stored bootloader zip. The DfuDevice fixture is prepared before the
 * controller connects and the activity is built.
 */
package com.garraro.adi.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.settings.technician.TechnicianAdvancedActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/** J61: the technician's bootloader update hands the stored bootloader file to the DFU service. */
@RunWith(RobolectricTestRunner.class)
public class TechnicianFirmwareUpdateTest {

    @Before
    public void phoneAndController() {
        DfuDevice.phoneAndController();
    }

    @Test
    public void bootloaderUpdateHandsTheBootloaderFileToTheDfuService() throws Exception {
        // Connect first, so getActiveController below returns the simulated controller that the
        // screen binds to.
        AppHost.connectSimulatedController();
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        // setup() takes the activity through create, start and resume, so its views hold the
        // linked controller's state before they are read.
        TechnicianAdvancedActivity tech = Robolectric.buildActivity(TechnicianAdvancedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TechnicianAdvancedActivity.class)).setup().get();

        // the stored bootloader (bundled 1.0.0) is offered while the controller is linked
        String stored = AppPreferences.getInstance().getControllerForType(controller.controllerType, false, true).version;
        TextView bootloaderHeader = tech.findViewById(R.id.header_bootloader_title_tech);
        assertEquals(tech.getString(R.string.bootloader_update_with_version_title, stored), bootloaderHeader.getText().toString());
        View update = tech.findViewById(R.id.bt_bootloader_action_tech_update_now);
        assertTrue(update.isEnabled());
        update.performClick();
        String inProcess = tech.getString(R.string.dfu_status_update_in_process);
        // Polls for up to 5000 ms, because the header changes only after the click's work has run.
        assertTrue(AppHost.runUntil(() -> inProcess.equals(bootloaderHeader.getText().toString()), 5000));

        // Returns the Intent that started the DFU service once the restarted device with this
        // address has linked.
        Intent start = DfuDevice.restartedIntoDfuMode("C4:7F:51:0A:3B:E3", controller).linkedAndDfuServiceStarted();
        assertEquals("C4:7F:51:0A:3B:E3", start.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        File bootloader = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fota/adip/bootloader/adip_btl.zip");
        // The extra is a plain path string, so it is compared with getPath() of the file under the
        // app's files directory.
        assertEquals(bootloader.getPath(), start.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
    }
}
