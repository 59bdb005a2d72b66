/*
 * Shows the active controller's flow rate and water volumes in four status rows. updateStatusRows
 * reads each meter's enabled state, unit and pulse volume from the SiteManager singleton. It
 * converts the matching dashboard counter with UnitsConverter and writes value and unit label into
 * a row, or calls showNaValue when the meter is off. Meter 1 feeds flow rate, volume after flush
 * and total volume; meter 2 feeds only the secondary total. Rows refresh at view creation, on
 * connection events and on dashboard update events.
 */
package com.garraro.adi.ui.fragments;

import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.UnitConversionVolumeResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.views.controls.StatusPressureRowControl;

import adip.model.AlertsManager;

import app.bluetooth.ConnectionEvent;

import events.WMStatusUpdateEvent;

import ui.base.BaseFragment;

public class WaterMeterStatusFragment extends BaseFragment {

    @BindView(R.id.sp_main_flow_rate)
    StatusPressureRowControl spMainFlowRate;
    @BindView(R.id.sp_main_volume_after_flush)
    StatusPressureRowControl spMainVolumeAfterFlush;
    @BindView(R.id.sp_main_total_volume)
    StatusPressureRowControl spMainTotalVolume;
    @BindView(R.id.sp_secondary_total_volume)
    StatusPressureRowControl spSecondaryTotalVolume;

    private void refreshStatus() {
        updateStatusRows();
    }

    private void updateStatusRows() {

        // Parameter values come back as objects and are cast straight to boolean, VolumeUnit and
        // int, so each parameter must hold that type.
        boolean isWaterMeter1Enabled = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1State);
        if (isWaterMeter1Enabled) {
            VolumeUnit unit = (VolumeUnit) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1Unit);
            int pulseValue = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume);

            // The flow rate stays a float and is labelled with the per-minute unit title; the
            // volume rows use the plain title.
            UnitConversionVolumeResult rateTemplate = UnitsConverter.convertWaterMeterFromSource(
                    SiteManager.getInstance().getActiveController().dashboard.lastIrrigationFlowRate,
                    unit, pulseValue, false,
                    100, true);
            spMainFlowRate.setPressureValue((float) rateTemplate.value);
            spMainFlowRate.setPressureUnit(rateTemplate.units.getTitlePerMinRes());

            UnitConversionVolumeResult flusTemplate = UnitsConverter.convertWaterMeterFromSource(
                    SiteManager.getInstance().getActiveController().dashboard.lastFlushIrrigationWaterCounter,
                    unit, pulseValue);
            // After conversion the label is set to cubic whatever unit the converter chose; only
            // the label changes, not the value. The value is then truncated, so 12.9 shows 12.
            flusTemplate.units = VolumeUnit.CUBIC;
            spMainVolumeAfterFlush.setPressureValue((int) flusTemplate.value);
            spMainVolumeAfterFlush.setPressureUnit(flusTemplate.units.getTitleRes());

            UnitConversionVolumeResult volTemplate = UnitsConverter.convertWaterMeterFromSource(
                    SiteManager.getInstance().getActiveController().dashboard.totalIrrigationWaterCounter,
                    unit, pulseValue);
            volTemplate.units = VolumeUnit.CUBIC;
            spMainTotalVolume.setPressureValue((int) volTemplate.value);
            spMainTotalVolume.setPressureUnit(volTemplate.units.getTitleRes());

        } else {
            // With meter 1 off, all three of its rows are cleared so none keeps an old reading.
            spMainFlowRate.showNaValue();
            spMainTotalVolume.showNaValue();
            spMainVolumeAfterFlush.showNaValue();
        }

        boolean isWaterMeter2Enabled = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter2State);
        if (isWaterMeter2Enabled) {
            VolumeUnit unit = (VolumeUnit) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter2Unit);
            int pulseValue = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter2PulseVolume);

            UnitConversionVolumeResult volTemplate = UnitsConverter.convertWaterMeterFromSource(
                    SiteManager.getInstance().getActiveController().dashboard.totalFlushWaterCounter,
                    unit, pulseValue);
            volTemplate.units = VolumeUnit.CUBIC;
            spSecondaryTotalVolume.setPressureValue((int) volTemplate.value);
            spSecondaryTotalVolume.setPressureUnit(volTemplate.units.getTitleRes());
        } else {
            spSecondaryTotalVolume.showNaValue();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes the dashboard's new-alert flag to AlertsManager to decide on popups.
        AlertsManager.getInstance().checkPopups(SiteManager.getInstance().getActiveController().dashboard.newAlertExist);
    }

    @Subscribe
    public void onDashBoardUpdated(WMStatusUpdateEvent event) {
        // Skipped while inactive or when nothing changed. The refresh is posted to the UI thread
        // because it writes to views.
        if (!isActive()) return;
        if (!event.isUpdated()) return;
        getActivity().runOnUiThread(() -> refreshStatus());
    }

    @Override
    public void onConnectionEvent(ConnectionEvent... connectionEvents) {
        if (!isActive()) return;
        // Unlike the dashboard handler, this updates the rows directly on the calling thread.
        updateStatusRows();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_water_meter_status, container, false);
        ButterKnife.bind(this, view);
        // Rows are filled right after binding so the first display shows current values.
        updateStatusRows();
        return view;
    }

}
