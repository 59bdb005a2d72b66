package com.garraro.adi.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ble2.AdiController;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.dtos.WMStatusDTO;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ReadOnlyParameter;
import com.garraro.adi.logic.parameters.UpdateParameter;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.impl.ParameterTransactionImpl;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.fragments.WaterMeterStatusFragment;
import device.message.WmStatusMessage;
import simulator.Simulator;

/**
 * J37 water-meter status. The simulated controller is an ADI-P, so the ADI-X data set is put where
 * the app keeps it after loading an X controller: the X type selected, the site active, the water
 * meter parameters committed through the parameter transaction, the WM status reply (the
 * simulator's WM status packet) decoded into the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterMeterStatusTest {

    @After
    public void leave() {
        DashboardHost.closeAll();
        AdiController.selectAdiType(0);
    }

    private static void commit(ControllerModel controller, Object... typesAndValues) {
        Map<ParameterType, ABaseParameter> dictionary = controller.parametersManager.getParametersDictionary();
        List<UpdateParameter> updates = new ArrayList<>();
        for (int i = 0; i < typesAndValues.length; i += 2) {
            UpdateParameter update = new UpdateParameter((ReadOnlyParameter) dictionary.get((ParameterType) typesAndValues[i]));
            update.setValue(new ParameterValueObj<>(typesAndValues[i + 1]));
            updates.add(update);
        }
        new ParameterTransactionImpl(updates).commit((transaction, ok) -> { }, 0);
    }

    @Test
    public void waterMeterTabShowsFlowRateAndVolumesOfAnXControllerWithWaterMeters() {
        AppHost.resetController();
        AppHost.splashDone();

        AdiController.selectAdiType(1);
        SiteModel site = new SiteModel("North field");
        site.controllers.add(ControllerManager.buildController("C4:10:22:3A:5B:01", FilterModel.sigma_pro, "X-1001", "", ControllerType.AdiX));
        SiteManager.getInstance().setActiveSite(site);
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        commit(controller,
                ParameterType.x_waterMeter1State, true, ParameterType.x_waterMeter1Unit, VolumeUnit.LITER,
                ParameterType.x_waterMeter1PulseVolume, 100,
                ParameterType.x_waterMeter2State, true, ParameterType.x_waterMeter2Unit, VolumeUnit.LITER,
                ParameterType.x_waterMeter2PulseVolume, 10);
        // WM status words: last-flush irrigation 20, total irrigation 276, flow rate 532, total flush 788 pulses
        controller.updateDashboard(WMStatusDTO.create(new WmStatusMessage(new Simulator().controls.payload)));

        MainDashboardActivity dashboard = DashboardHost.track(Robolectric.buildActivity(MainDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainDashboardActivity.class)).setup()).get();
        AppHost.idle();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rb_6).getVisibility());

        DashboardHost.tab(dashboard, R.id.rb_6);
        View status = DashboardHost.page(dashboard, WaterMeterStatusFragment.class).requireView();
        // flow 532 pulses x 100 L / 100 per minute = 532 L/min = 31.92 m3/h
        assertEquals("31.92", DashboardHost.text(status, R.id.sp_main_flow_rate, R.id.tv_pressure_value));
        assertEquals("m³/h", DashboardHost.text(status, R.id.sp_main_flow_rate, R.id.tv_pressure_unit));
        // since the last flush 20 x 100 L = 2 m3; total 276 x 100 L = 27.6 m3 (whole m3 shown)
        assertEquals("2", DashboardHost.text(status, R.id.sp_main_volume_after_flush, R.id.tv_pressure_value));
        assertEquals("m³", DashboardHost.text(status, R.id.sp_main_volume_after_flush, R.id.tv_pressure_unit));
        assertEquals("27", DashboardHost.text(status, R.id.sp_main_total_volume, R.id.tv_pressure_value));
        // second meter (flush water): 788 x 10 L = 7.88 m3
        assertEquals("7", DashboardHost.text(status, R.id.sp_secondary_total_volume, R.id.tv_pressure_value));
    }
}
