/*
 * Checks the app's start-up firmware handling against the CloudServer test host. First the bundled
 * firmware is copied from the assets into the files directory and recorded in the preferences.
 * Then newer versions published on the host replace those files and entries. The test puts newer
 * ADI-P user files and ADI-X user, technician and bootloader files on the host, then launches the
 * app. It checks the bundled copies, waits for the download timestamp, and then checks each
 * downloaded file and version. Preferences are cleared before each test so that no entry from an
 * earlier run counts.
 */
package com.garraro.adi.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import app.attrs.AppPreferences;
import app.fota.FirmwareInfo;
import cloudserver.CloudServer;
import com.garraro.adi.AppHost;
import com.garraro.adi.logic.controllers.enums.ControllerType;

/**
 * J4: the app's start copies the bundled firmware and downloads the newer ones from the firmware
 * host, each variant (user, technician, bootloader) into its own file and entry.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareDownloadTest {

    @Before
    public void freshPreferences() {
        AppPreferences.getInstance().clear();
    }

    @Test
    public void startCopiesBundledFirmwareThenDownloadsTheNewerOnes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CloudServer cloud = AppHost.cloud();
        byte[] newer = "placeholder zip adi-p 1.18.0".getBytes();
        // Version 1.18.0 is newer than the bundled ADI-P 1.17.0 checked below, so it must replace
        // the copy. The bytes themselves only matter for the byte-for-byte comparison.
        cloud.putFirmware("adip", "adi_p_1_18_0.zip", "1.18.0", newer);
        byte[] xUser = "placeholder zip adi-x 1.19.0".getBytes();
        byte[] xTechnician = "placeholder zip adi-x technician 1.19.1".getBytes();
        byte[] xBootloader = "placeholder zip adi-x bootloader 1.1.0".getBytes();
        cloud.putFirmware("adix", "user", "adi_x_1_19_0.zip", "1.19.0", xUser);
        cloud.putFirmware("adix", "technician", "adi_x_tech_1_19_1.zip", "1.19.1", xTechnician);
        cloud.putFirmware("adix", "bootloader", "adi_x_btl_1_1_0.zip", "1.1.0", xBootloader);

        AppHost.launch();

        // the copies run on a worker; the version answer waits for the main looper, so wait first
        // for the last copy (adi-m bootloader) without running it
        File files = app.getFilesDir();
        File lastCopy = new File(files, "fota/adim/bootloader/adim_btl.zip");
        // This wait uses the wall clock and Thread.sleep rather than the looper. It ends once the
        // copy reaches the asset's full length, or after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (lastCopy.length() < asset(app, "fota/adi-m/bootloader/adi_m_btl_1_0_0.zip").length
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        File userP = new File(files, "fota/adip/adip_fota.zip");
        // At this point the ADI-P user file still holds the bundled 1.17.0 bytes, because the
        // download has not run yet.
        assertArrayEquals(asset(app, "fota/adi-p/adi_p_1_17_0.zip"), Files.readAllBytes(userP.toPath()));
        assertArrayEquals(asset(app, "fota/adi-x/technician/adi_x_tech_1_18_3.zip"),
                Files.readAllBytes(new File(files, "fota/adix/technician/adix_tech_fota.zip").toPath()));
        // The two flags pick the variant, as the asserts below show: false,false is user,
        // true,false is technician and false,true is bootloader.
        FirmwareInfo bundled = AppPreferences.getInstance().getControllerForType(ControllerType.AdiP, false, false);
        assertEquals("1.17.0", bundled.version);
        assertTrue(bundled.isValid());
        assertEquals("1.0.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiM, false, true).version);

        // The download timestamp leaves -1 only when downloading has finished, so it is the signal
        // to check the replaced files.
        assertTrue(AppHost.waitUntil(() -> AppPreferences.getInstance().getOtaDownloadedAt() != -1, 10000));
        assertArrayEquals(newer, Files.readAllBytes(userP.toPath()));
        assertEquals("1.18.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiP, false, false).version);
        assertTrue(cloud.requests().contains("GET /fota/adi_p_1_18_0.zip"));
        assertArrayEquals(xUser, Files.readAllBytes(new File(files, "fota/adix/adix_fota.zip").toPath()));
        assertArrayEquals(xTechnician, Files.readAllBytes(new File(files, "fota/adix/technician/adix_tech_fota.zip").toPath()));
        assertArrayEquals(xBootloader, Files.readAllBytes(new File(files, "fota/adix/bootloader/adix_btl.zip").toPath()));
        assertEquals("1.19.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiX, false, false).version);
        assertEquals("1.19.1", AppPreferences.getInstance().getControllerForType(ControllerType.AdiX, true, false).version);
        assertEquals("1.1.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiX, false, true).version);
        // the types with nothing newer keep their bundled entries
        assertEquals("1.2.0", AppPreferences.getInstance().getControllerForType(ControllerType.AdiM, false, false).version);
    }

    /**
     * Reads a whole asset into memory. Try-with-resources closes the stream even if reading fails.
     */
    private static byte[] asset(Context app, String path) throws IOException {
        try (InputStream in = app.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }
}
