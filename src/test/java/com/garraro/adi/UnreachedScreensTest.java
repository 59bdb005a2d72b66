/*
 * Opens screens and dialogs directly in Robolectric, since no app flow starts them, and checks
 * that each shows its content and can be closed. The dialog test runs a table through one loop:
 * show, check a text, close. Each row pairs a dialog with a text view id, the text expected there
 * and a close-button id, and a bare AppCompatActivity hosts them all. The device screen test first
 * creates AppService, then puts a site with one AdiX controller and a stored parameter value into
 * the SiteManager singleton. Only then is the screen built, so it has a value to show.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garraro.adi.dialogs.AdiExampleDialog;
import com.garraro.adi.dialogs.AdiNoticeDialog;
import com.garraro.adi.dialogs.AdiSelectListDialog;
import com.garraro.adi.dialogs.reset_password.AdiResetPasswordDialog;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditSystemDpDeviceActivity;
import com.garraro.adi.views.controls.ValuePickerControl;

/** Screens and dialogs that nothing in the app opens: each opens when started. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    /**
     * Sets the arguments before the dialog is shown and returns the same instance. This lets a
     * dialog built with its no-argument constructor sit inline in the table together with its
     * Bundle.
     */
    private static DialogFragment withArgs(DialogFragment dialog, Bundle args) {
        dialog.setArguments(args);
        return dialog;
    }

    @Test
    public void dialogsNothingOpensShowAndClose() {
        // Each Bundle holds what its dialog is given: a string resource id for the example dialog,
        // an array resource id for the list dialog, and for the reset dialog the text expected
        // back in tv_email.
        Bundle example = new Bundle();
        example.putInt("DATA_VALUE", R.string.app_name);
        Bundle list = new Bundle();
        list.putInt("array_resource", R.array.dp_input_type);
        Bundle reset = new Bundle();
        reset.putString("MESSAGE", "dana@example.com");
        // A plain AppCompatActivity, built through setup(), supplies the fragment manager the
        // dialogs attach to and the resources used for the expected strings.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // dialog, a text it shows, and the button that closes it (0: closed by a tap outside)
        Object[][] dialogs = {
                {withArgs(new AdiExampleDialog(), example), 0, null, R.id.ib_dialog_cancel},
                {AdiNoticeDialog.newInstance("Notice", R.drawable.ic_round_checkmark, R.string.validation_code),
                        R.id.tv_header_sub_title, host.getString(R.string.validation_code), R.id.bt_ok_ok_dialog},
                {withArgs(new AdiSelectListDialog(), list), 0, null, 0},
                {withArgs(new AdiResetPasswordDialog(), reset), R.id.tv_email, "dana@example.com", R.id.bt_reset_ok},
        };
        // In each row, a text id of 0 skips the text check. A close id of 0 marks the list dialog,
        // which is closed from code after its rows are counted; any other id is a button that gets
        // clicked.
        for (Object[] entry : dialogs) {
            DialogFragment dialog = (DialogFragment) entry[0];
            String name = dialog.getClass().getSimpleName();
            dialog.show(host.getSupportFragmentManager(), name);
            // Idling lets the show transaction commit, so getDialog() exists and is showing before
            // the checks run.
            AppHost.idle();
            assertTrue(name, dialog.getDialog().isShowing());
            if ((int) entry[1] != 0) {
                assertEquals(name, entry[2], ((TextView) dialog.getDialog().findViewById((int) entry[1])).getText().toString());
            }
            int closeId = (int) entry[3];
            if (closeId == 0) {
                RecyclerView rows = dialog.getDialog().findViewById(R.id.rv_select_list);
                // The list dialog must have one row per entry of dp_input_type, the same array
                // passed under array_resource.
                assertEquals(host.getResources().getStringArray(R.array.dp_input_type).length, rows.getAdapter().getItemCount());
                dialog.dismiss();
            } else {
                dialog.getDialog().findViewById(closeId).performClick();
            }
            // A second idle runs the dismissal. isAdded() turns false only once the fragment has
            // been removed, so checking it before idling would fail.
            AppHost.idle();
            assertFalse(name, dialog.isAdded());
        }
    }

    @Test
    public void systemDpDeviceScreenShowsTheControllerValueAndOpensThePicker() {
        // AppService is created first, as the account tests do for screens that bind it.
        AppHost.service();
        SiteModel site = new SiteModel("North field");
        // The site's one controller is built by ControllerManager as an AdiX, and the site is made
        // active before the parameter is written.
        site.controllers.add(ControllerManager.buildController("AA:BB:CC:DD:EE:01", FilterModel.sigma_pro, "X-100", "", ControllerType.AdiX));
        SiteManager.getInstance().setActiveSite(site);
        // Stores 2 as the system DP device address; the device type control is then expected to
        // show the slave_2 string.
        SiteManager.getInstance().updateParameter(AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress, new ParameterValueObj<>(2));

        // The screen is started with position 0 and a settings model for the DP_ADDRESS item at
        // index 0. The isFinishing check below shows that it accepted these extras and did not
        // close at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TechEditSystemDpDeviceActivity.class)
                .putExtra("position", 0)
                .putExtra("settings_model_instance", new TechAdiXSettingsModel(TechAdiXItemType.DP_ADDRESS, 0));
        TechEditSystemDpDeviceActivity screen = Robolectric.buildActivity(TechEditSystemDpDeviceActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());

        ValuePickerControl deviceType = screen.findViewById(R.id.v_device_type);
        assertEquals(screen.getString(R.string.slave_2), deviceType.getLeftTopValue());
        // Clicking the control's left value must start DataSourcePickerActivity, which is read
        // through AppHost.nextScreen.
        deviceType.findViewById(R.id.v_left_value).performClick();
        assertEquals(DataSourcePickerActivity.class.getName(), AppHost.nextScreen(screen));
    }
}
