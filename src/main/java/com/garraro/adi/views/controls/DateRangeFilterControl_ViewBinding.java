/*
 * Assigns the filter's four view fields by id and routes clicks on both date labels and on the
 * clear button to the one onViewClicked method. That method tells them apart by view id. Each
 * lookup throws if the id is missing or the view type differs. The three clickable views are kept
 * in fields so unbind can detach their listeners after clearing the target's fields.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class DateRangeFilterControl_ViewBinding implements Unbinder {
    private DateRangeFilterControl target;
    private View fromDateView;
    private View toDateView;
    private View clearDatesView;

    public DateRangeFilterControl_ViewBinding(DateRangeFilterControl target, View source) {
        this.target = target;

        // The same local view variable is reused for each clickable view. Each listener receives
        // the clicked view as its argument, so none depends on the variable's later value.
        View view = Utils.findRequiredView(source, R.id.tv_date_from_alerts, "field 'tvDateFromAlerts' and method 'onViewClicked'");
        target.tvDateFromAlerts = Utils.castView(view, R.id.tv_date_from_alerts, "field 'tvDateFromAlerts'", TypeFaceTextView.class);
        fromDateView = view;
        // DebouncingOnClickListener filters out rapid repeat taps before calling the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_to_alerts, "field 'tvDateToAlerts' and method 'onViewClicked'");
        target.tvDateToAlerts = Utils.castView(view, R.id.tv_date_to_alerts, "field 'tvDateToAlerts'", TypeFaceTextView.class);
        toDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_clear_dates, "field 'ibClearDates' and method 'onViewClicked'");
        target.ibClearDates = Utils.castView(view, R.id.ib_clear_dates, "field 'ibClearDates'", ImageButton.class);
        clearDatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // vRoot takes no clicks, so it only needs a typed lookup.
        target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DateRangeFilterControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.tvDateFromAlerts = null;
        target.tvDateToAlerts = null;
        target.ibClearDates = null;
        target.vRoot = null;

        // Detaching the listeners drops their references to the old target.
        fromDateView.setOnClickListener(null);
        fromDateView = null;
        toDateView.setOnClickListener(null);
        toDateView = null;
        clearDatesView.setOnClickListener(null);
        clearDatesView = null;
    }
}
