/*
 * Arranges four counter rows in a 2x2 grid with a reset button, and fills them with values from
 * either a snapshot or a plain int array. The first cell shows a flush count, except when
 * AdiController.isAdiM() is true; it is then relabeled and re-iconed as the anti-freeze counter.
 * Cell sizes are fixed once, after the first layout pass, from the grid's measured size.
 * setEnabled restyles the reset controls, and the caller supplies the reset action through
 * setResetOnClickListener.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.ui.fragments.CountersFragment;
import com.garraro.adi.views.TypeFaceTextView;

import app.ble2.AdiController;

public class CountersTableControl extends RelativeLayout {
    @BindView(R.id.cr_item_dp)
    CounterRowItemControl crItemDp;
    @BindView(R.id.cr_item_interval)
    CounterRowItemControl crItemInterval;
    @BindView(R.id.cr_item_preset)
    CounterRowItemControl crItemPreset;
    @BindView(R.id.cr_item_manual)
    CounterRowItemControl crItemManual;
    @BindView(R.id.ib_counters_reset)
    ImageButton ibCountersReset;
    @BindView(R.id.tv_counters_reset)
    TypeFaceTextView tvCountersReset;
    @BindView(R.id.grid_counters)
    GridLayout gridCounters;

    public CountersTableControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setAdiMAntiFreezeCounter(int value) {
        crItemDp.setCounterValue(value);
        crItemDp.setCounterIcon(R.drawable.ic_adi_main_counter_antifreeze);
        crItemDp.setCounterType(R.string.static_content_flush_cause_anti_freeze);
        // This runs after setCounterValue, which makes the unit visible, so the cell shows a value
        // with no unit text.
        crItemDp.tvCounterValType.setText("");
    }

    private void setFirstCounterUI(int value) {
        if (!AdiController.isAdiM()) {
            crItemDp.setCounterValue(value);
        } else {
            setAdiMAntiFreezeCounter(value);
        }
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_counter_table_view, this, true);
        ButterKnife.bind(this);

        // Once laid out, size the four counters as a 2x2 grid of equal cells
        gridCounters.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the sizing runs only on the first layout pass
                // and later layouts keep these params.
                gridCounters.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The cells are integer halves of the grid, so a 601x400 grid gives 300x200 cells.
                // The grid must have at least four children here.
                int childHeight = gridCounters.getHeight() / 2;
                int childWidth = gridCounters.getWidth() / 2;

                for (int i = 0; i < 4; i++) {
                    View child = gridCounters.getChildAt(i);
                    // New params replace the ones the children got from the layout XML, including
                    // any margins set there.
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.height = childHeight;
                    params.width = childWidth;
                    child.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Each row shows "0" only if it is already enabled; switched-off rows stay off.
     */
    public void resetCounters() {
        crItemDp.resetCounterValue();
        crItemInterval.resetCounterValue();
        crItemManual.resetCounterValue();
        crItemPreset.resetCounterValue();
    }

    public void setCountersValues(CountersFragment.CounterSnapshot snapshot) {
        // A null snapshot leaves every row unchanged.
        if (snapshot == null) return;
        setFirstCounterUI(snapshot.flushCount);
        crItemInterval.setCounterValue(snapshot.intervalCount);
        crItemManual.setCounterValue(snapshot.manualCount);
        crItemPreset.setCounterValue(snapshot.presetCount);
    }

    public void setCountersValues(int... counters) {
        // An array with fewer than four values is ignored entirely, and values after the fourth
        // are unused. The order is first counter, interval, manual, preset, which differs from the
        // order of the fields.
        if (counters.length < 4) return;
        setFirstCounterUI(counters[0]);
        crItemInterval.setCounterValue(counters[1]);
        crItemManual.setCounterValue(counters[2]);
        crItemPreset.setCounterValue(counters[3]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        ibCountersReset.setEnabled(enabled);
        ibCountersReset.setColorFilter(enabled ? ContextCompat.getColor(getContext(), R.color.primary_bright) : ContextCompat.getColor(getContext(), R.color.app_color_gray), PorterDuff.Mode.SRC_ATOP);
        tvCountersReset.setTextColor(enabled ? ContextCompat.getColor(getContext(), R.color.primary_bright) : ContextCompat.getColor(getContext(), R.color.app_color_gray));
    }

    public void setResetOnClickListener(OnClickListener onClickListener) {
        ibCountersReset.setOnClickListener(onClickListener);
    }
}
