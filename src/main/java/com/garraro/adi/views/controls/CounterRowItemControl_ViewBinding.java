/*
 * Assigns the counter row's five view fields from its children by id and routes clicks on the root
 * row to onViewClicked. A missing id or a wrong view type throws during construction. The root
 * view is kept so unbind can detach its click listener after the fields are cleared.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class CounterRowItemControl_ViewBinding implements Unbinder {
    private CounterRowItemControl target;

    private View counterRootView;

    public CounterRowItemControl_ViewBinding(CounterRowItemControl target, View view) {
        this.target = target;

        target.ivCounterIcon = Utils.findRequiredViewAsType(view, R.id.iv_counter_icon, "field 'ivCounterIcon'", ImageView.class);
        target.tvCounterType = Utils.findRequiredViewAsType(view, R.id.tv_counter_type, "field 'tvCounterType'", TypeFaceTextView.class);
        target.tvCounterValue = Utils.findRequiredViewAsType(view, R.id.tv_counter_value, "field 'tvCounterValue'", TypeFaceTextView.class);
        target.tvCounterValType = Utils.findRequiredViewAsType(view, R.id.tv_counter_val_type, "field 'tvCounterValType'", TypeFaceTextView.class);
        // The root row is fetched first as a plain View. That one reference is then cast for the
        // field, kept for unbind and given the click listener.
        view = Utils.findRequiredView(view, R.id.v_counter_root, "field 'vCounterRoot' and method 'onViewClicked'");
        target.vCounterRoot = Utils.castView(view, R.id.v_counter_root, "field 'vCounterRoot'", LinearLayout.class);
        counterRootView = view;
        // DebouncingOnClickListener filters out rapid repeat taps before forwarding the click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        CounterRowItemControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        this.target = null;

        target.ivCounterIcon = null;
        target.tvCounterType = null;
        target.tvCounterValue = null;
        target.tvCounterValType = null;
        target.vCounterRoot = null;

        // Removing the listener drops the anonymous class's reference to the old target.
        counterRootView.setOnClickListener(null);
        counterRootView = null;
    }
}
