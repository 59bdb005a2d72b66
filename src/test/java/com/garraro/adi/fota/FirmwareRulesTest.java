package com.garraro.adi.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.attrs.AppPreferences;
import com.garraro.adi.AppHost;
import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiFotaActionDialog;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

/**
 * The rules the firmware jobs rest on: an update needs a stored firmware entry and a phone battery
 * above 20 %; each firmware variant from the host lands in its own file and entry.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareRulesTest {

    @Before
    public void phone() {
        AppPreferences.getInstance().clear();
        AppHost.resetController();
        MyApp.resetSession();
        DfuDevice.phoneReady();
        DfuDevice.phoneBattery(80);
    }

    @Test
    public void updateWithoutStoredFirmwareIsRefused() {
        // the service only bound: no start command, so no bundled firmware was copied
        DfuDevice dfu = DfuDevice.named("C4:7F:51:0A:3B:E5", "adfu0042");
        SiteControllerListActivity list = DfuDevice.listWithDfuModeSite(false, dfu);
        DfuDevice.tapSite(list, "adfu0042");
        AppHost.runUntil(() -> false, 200);

        String refusal = list.getString(R.string.popup_fw_internet_access_subtitle);
        assertEquals(refusal, shownDialogText(list));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(dfu.linkRequested());
    }

    @Test
    public void updateAtTwentyPercentPhoneBatteryIsRefused() {
        DfuDevice.phoneBattery(20);
        DfuDevice dfu = DfuDevice.named("C4:7F:51:0A:3B:E6", "adfu0042");
        SiteControllerListActivity list = DfuDevice.listWithDfuModeSite(true, dfu);
        DfuDevice.tapSite(list, "adfu0042");
        AppHost.runUntil(() -> false, 200);

        String refusal = list.getString(R.string.popup_phone_battery_low_subtitle, "20%");
        assertEquals(refusal, shownDialogText(list));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(dfu.linkRequested());
    }

    @Test
    public void eachFirmwareVariantFromTheHostLandsInItsOwnFileAndEntry() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        byte[] user = "placeholder zip adi-x 1.19.0".getBytes();
        byte[] technician = "placeholder zip adi-x technician 1.19.1".getBytes();
        byte[] bootloader = "placeholder zip adi-x bootloader 1.1.0".getBytes();
        AppHost.cloud().putFirmware("adix", "user", "adi_x_1_19_0.zip", "1.19.0", user);
        AppHost.cloud().putFirmware("adix", "technician", "adi_x_tech_1_19_1.zip", "1.19.1", technician);
        AppHost.cloud().putFirmware("adix", "bootloader", "adi_x_btl_1_1_0.zip", "1.1.0", bootloader);

        AppHost.launch();
        // the bundled copies first (the version answer waits for the main looper), then the check
        File lastCopy = new File(app.getFilesDir(), "fota/adim/bootloader/adim_btl.zip");
        long end = System.currentTimeMillis() + 10000;
        while (lastCopy.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(AppHost.waitUntil(() -> AppPreferences.getInstance().getOtaDownloadedAt() != -1, 10000));

        assertArrayEquals(user, Files.readAllBytes(new File(app.getFilesDir(), "fota/adix/adix_fota.zip").toPath()));
        assertArrayEquals(technician, Files.readAllBytes(new File(app.getFilesDir(), "fota/adix/technician/adix_tech_fota.zip").toPath()));
        assertArrayEquals(bootloader, Files.readAllBytes(new File(app.getFilesDir(), "fota/adix/bootloader/adix_btl.zip").toPath()));
        assertEquals("1.19.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiX, false, false).version);
        assertEquals("1.19.1", AppPreferences.getInstance().getControllerForType(ControllerType.AdiX, true, false).version);
        assertEquals("1.1.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiX, false, true).version);
        // the other types keep their bundled entries
        assertEquals("1.2.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiM, false, false).version);
    }

    /** The subtitle of the single-action dialog the screen shows; the update dialog must not show. */
    private static String shownDialogText(SiteControllerListActivity list) {
        String text = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof AdiFotaActionDialog);
            if (f instanceof AdiSingleActionDialog) {
                text = FirmwareUpdateTest.subtitle(f.getView().findViewById(R.id.HTI_controller_ok_dialog));
            }
        }
        return text;
    }
}
