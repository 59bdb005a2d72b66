package com.garraro.adi.tech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.settings.technician.*;
import androidx.recyclerview.widget.RecyclerView;

@RunWith(RobolectricTestRunner.class)
public class TechProbeTest {
    @Test
    public void probeP() {
        TechPasswordActivity pin = TechScreens.openPassword();
        java.util.List<app.request.ControllerRequest> sent = TechScreens.recordLink();
        TechScreens.type(pin, "1234");
        ActivityController<TechSettingsActivity> techc = TechScreens.start(pin, TechSettingsActivity.class);
        TechSettingsActivity tech = techc.get();
        assertTrue(AppHost.runUntil(() -> TechScreens.dialog(tech, "AdiSpinnerAnimDialog") == null, 20000));
        RecyclerView rv = tech.findViewById(R.id.rv_select_list);
        // IO
        sent.clear();
        TechScreens.row(rv, "Inputs and outputs").performClick();
        AppHost.runUntil(() -> false, 200);
        TechIOSettingsActivity io = TechScreens.next(tech, TechIOSettingsActivity.class);
        AppHost.runUntil(() -> false, 1000);
        System.out.println("IO " + TechScreens.texts(io.findViewById(android.R.id.content)));
        io.findViewById(R.id.v_switch_relay_output).performClick();
        AppHost.runUntil(() -> false, 1000);
        io.findViewById(R.id.v_switch_solenoid).performClick();
        AppHost.runUntil(() -> false, 1000);
        io.findViewById(R.id.v_switch_solenoid).performClick();
        AppHost.runUntil(() -> false, 1000);
        System.out.println("IO " + TechScreens.texts(io.findViewById(android.R.id.content)));
        System.out.println("CMDS " + TechScreens.commands(sent));
        // WM
        sent.clear();
        TechWMSettingsActivity wm = Robolectric.buildActivity(TechWMSettingsActivity.class, new Intent(tech, TechWMSettingsActivity.class)).setup().get();
        AppHost.runUntil(() -> TechScreens.dialog(wm, "AdiSpinnerAnimDialog") == null, 10000);
        System.out.println("WM " + TechScreens.texts(wm.findViewById(android.R.id.content)));
        wm.findViewById(R.id.v_switch_state).performClick();
        TechScreens.save(wm);
        AppHost.runUntil(() -> wm.isFinishing() || TechScreens.dialog(wm, "AdiErrorPopupDialog") != null, 8000);
        System.out.println("WMFIN " + wm.isFinishing() + " wrote " + TechScreens.written(sent) + " all " + sent);
        // pressure role
        sent.clear();
        TechPressureSensorRoleActivity pr = Robolectric.buildActivity(TechPressureSensorRoleActivity.class, new Intent(tech, TechPressureSensorRoleActivity.class)).setup().get();
        AppHost.runUntil(() -> TechScreens.dialog(pr, "AdiSpinnerAnimDialog") == null, 10000);
        System.out.println("PR " + TechScreens.texts(pr.findViewById(android.R.id.content)) + " sent " + sent);
        sent.clear();
        View aux = pr.findViewById(R.id.vp_aux_role).findViewById(R.id.v_left_value);
        aux.performClick();
        Intent toPicker = shadowOf(pr).peekNextStartedActivity();
        FragmentActivity picker = (FragmentActivity) Robolectric.buildActivity(com.garraro.adi.ui.activities.DataSourcePickerActivity.class, toPicker).setup().get();
        RecyclerView items = picker.findViewById(R.id.rv_list_items);
        TechScreens.layout(items);
        for (int i = 0; i < items.getChildCount(); i++) System.out.println("ITEM " + TechScreens.texts(items.getChildAt(i)));
        shadowOf(pr).getNextStartedActivity();
        // filter type
        sent.clear();
        TechScreens.row(rv, "Filter type").performClick();
        AppHost.runUntil(() -> false, 200);
        TechEditSettingsActivity ft = TechScreens.next(tech, TechEditSettingsActivity.class);
        ft.findViewById(R.id.v_value_picker_control).findViewById(R.id.v_left_value).performClick();
        Intent toPicker2 = shadowOf(ft).peekNextStartedActivity();
        FragmentActivity picker2 = (FragmentActivity) Robolectric.buildActivity(com.garraro.adi.ui.activities.DataSourcePickerActivity.class, toPicker2).setup().get();
        RecyclerView items2 = picker2.findViewById(R.id.rv_list_items);
        TechScreens.layout(items2);
        for (int i = 0; i < items2.getChildCount(); i++) System.out.println("FT " + TechScreens.texts(items2.getChildAt(i)));
    }
}
