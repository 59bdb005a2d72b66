package com.garraro.adi.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiFotaActionDialog;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

/**
 * The rules the firmware jobs rest on: an update needs a stored firmware entry and a phone battery
 * above 20 % (each firmware variant landing in its own file and entry goes with J4).
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareRulesTest {

    @Before
    public void phone() {
        DfuDevice.phoneAndController();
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

    /** The DFU-mode row, made the active site by a tap, holds no parameters: they read as defaults. */
    @Test
    public void dfuModeSiteReadsItsParametersAsDefaults() {
        DfuDevice dfu = DfuDevice.named("C4:7F:51:0A:3B:E7", "adfu0042");
        SiteControllerListActivity list = DfuDevice.listWithDfuModeSite(false, dfu);
        DfuDevice.tapSite(list, "adfu0042");
        AppHost.runUntil(() -> false, 200);

        assertEquals("adfu0042", SiteManager.getInstance().getActiveSite().name);
        assertEquals(0, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpSetPoint));
        assertEquals(FilterModel.none, SiteManager.getInstance().getActiveController().getFilterModel());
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
