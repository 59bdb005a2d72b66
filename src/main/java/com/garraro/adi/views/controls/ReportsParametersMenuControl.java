/*
 * Offers five checkable flush-reason filters for reports; each click flips the tapped item and
 * sends a FlushReasonEvent carrying the reason and its new checked state. The event goes out
 * through MainThreadLogger's logError. The dp item is hidden when AdiController.isAdiM() reports
 * true.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.views.TypeFaceCheckedTextView;

import events.FlushReasonEvent;

import app.ble2.AdiController;

public class ReportsParametersMenuControl extends LinearLayout {

    @BindView(R.id.cb_preset)
    TypeFaceCheckedTextView cbPreset;

    @BindView(R.id.cb_manual)
    TypeFaceCheckedTextView cbManual;

    @BindView(R.id.cb_interval)
    TypeFaceCheckedTextView cbInterval;

    @BindView(R.id.cb_dp)
    TypeFaceCheckedTextView cbDP;

    @BindView(R.id.cb_antifreeze)
    TypeFaceCheckedTextView cbAntifreeze;

    public ReportsParametersMenuControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_reports_parameters_menu, this, true);

        ButterKnife.bind(this);

        if (AdiController.isAdiM())
            cbDP.setVisibility(View.GONE);
    }

    @OnClick
    public void onViewClicked(View view) {

        // These defaults stay when the id matches no case, and the event is still sent with a null
        // reason and false.
        FlushReason flushReason = null;
        boolean add = false;

        switch (view.getId()) {

            case R.id.cb_preset:
                // The item is toggled before reading it, so add is the new state: an unchecked
                // preset becomes checked and add is true.
                cbPreset.setChecked(!cbPreset.isChecked());
                flushReason = FlushReason.PRESET;
                add = cbPreset.isChecked();
                break;
            case R.id.cb_manual:
                cbManual.setChecked(!cbManual.isChecked());
                flushReason = FlushReason.MANUAL;
                add = cbManual.isChecked();
                break;
            case R.id.cb_interval:
                cbInterval.setChecked(!cbInterval.isChecked());
                flushReason = FlushReason.INTERVAL;
                add = cbInterval.isChecked();
                break;
            case R.id.cb_dp:
                cbDP.setChecked(!cbDP.isChecked());
                flushReason = FlushReason.DP;
                add = cbDP.isChecked();
                break;
            case R.id.cb_antifreeze:
                cbAntifreeze.setChecked(!cbAntifreeze.isChecked());
                flushReason = FlushReason.ANTIFREEZE;
                add = cbAntifreeze.isChecked();
                break;
        }
        // The event is sent through MainThreadLogger's logError call, once per click.
        MainThreadLogger.getInstance().logError(new FlushReasonEvent(flushReason, add));
    }
}
