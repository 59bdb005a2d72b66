package com.garraro.adi.tech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.settings.technician.*;
import androidx.recyclerview.widget.RecyclerView;

@RunWith(RobolectricTestRunner.class)
public class TechProbeTest {
    @Test
    public void probe() {
        TechPasswordActivity pin = TechScreens.openPassword();
        TechScreens.type(pin, "1111");
        System.out.println("NEXT after wrong " + shadowOf(pin).peekNextStartedActivity() + " finishing " + pin.isFinishing());
        TechScreens.type(pin, "1234");
        org.robolectric.android.controller.ActivityController<TechSettingsActivity> techc = TechScreens.start(pin, TechSettingsActivity.class); TechSettingsActivity tech = techc.get();
        assertTrue(AppHost.runUntil(() -> TechScreens.dialog(tech, "AdiSpinnerAnimDialog") == null, 20000));
        RecyclerView rv = tech.findViewById(R.id.rv_select_list);
        TechScreens.layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println("ROW " + TechScreens.texts(rv.getChildAt(i)));
        for (int i = 0; i < 7; i++) tech.findViewById(R.id.hiddenView).performClick();
        TechScreens.layout(rv);
        System.out.println("ROW0 " + TechScreens.texts(rv.getChildAt(0)));
        rv.getChildAt(0).performClick();
        AppHost.runUntil(() -> false, 200);
        System.out.println("NEXT " + shadowOf(tech).peekNextStartedActivity());
        shadowOf(tech).getNextStartedActivity();
        TechScreens.row(rv, "Consecutive cycles").performClick();
        AppHost.runUntil(() -> false, 200);
        TechEditSettingsActivity edit = TechScreens.next(tech, TechEditSettingsActivity.class);
        System.out.println("EDIT " + TechScreens.texts(edit.findViewById(android.R.id.content)));
        edit.findViewById(R.id.v_value_picker_control).findViewById(R.id.v_left_value).performClick();
        AppHost.runUntil(() -> false, 200);
        androidx.fragment.app.DialogFragment d = TechScreens.dialog(edit, "AdiValuePickerDialog");
        com.aigestudio.wheelpicker.WheelPicker w = d.getDialog().findViewById(R.id.start_hour);
        System.out.println("WHEEL " + w.getData() + " at " + w.getCurrentItemPosition());
        w.setSelectedItemPosition(w.getData().indexOf("5"));
        d.getDialog().findViewById(R.id.ib_dialog_confirm).performClick();
        AppHost.runUntil(() -> false, 200);
        System.out.println("EDIT " + TechScreens.texts(edit.findViewById(android.R.id.content)));
        TechScreens.save(edit);
        AppHost.runUntil(() -> edit.isFinishing(), 5000);
        System.out.println("FIN " + edit.isFinishing() + " sim " + TechScreens.simulator());
        TechScreens.returnTo(techc, edit);
        System.out.println("ROWCC " + TechScreens.texts(TechScreens.row(rv, "Consecutive cycles")));
    }
}
