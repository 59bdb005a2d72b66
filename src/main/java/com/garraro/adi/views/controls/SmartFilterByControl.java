/*
 * Filter bar that keeps a list of FilterByModel entries beside a container of filter item views, a
 * hint text and a clear button. setFilters and clearFilters both empty the container and then
 * replace or empty the list. removeView, by contrast, touches only the container, and shows the
 * hint again once no items remain. A single outside listener handles clicks on both the hint and
 * the clear button.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.models.FilterByModel;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

public class SmartFilterByControl extends LinearLayout {

    @BindView(R.id.ib_clear_filters)
    ImageButton ibClearFilters;
    @BindView(R.id.tv_smart_filter_hint)
    TypeFaceTextView tvSmartFilterHint;
    @BindView(R.id.v_filter_items)
    LinearLayout vFilterItems;

    /**
     * getFilters returns this same list, so callers see the later changes that setFilters and
     * clearFilters make.
     */
    private List<FilterByModel> filters = new ArrayList<>();

    public SmartFilterByControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public List<FilterByModel> getFilters() {
        return filters;
    }

    public void clearFilters() {
        vFilterItems.removeAllViews();
        filters.clear();

        Handler handler = new Handler();
        // The hint text is reset half a second later on the thread whose looper created the
        // Handler; because the Handler is not kept, the delayed post cannot be cancelled.
        handler.postDelayed(() -> tvSmartFilterHint.setText(R.string.history_filter), 500);
    }

    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_filter_by_items_control, this, true);
        ButterKnife.bind(this);

        ibClearFilters.setColorFilter(
                ContextCompat.getColor(
                        getContext(),
                        R.color.app_color_gray
                ),
                PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void removeView(View view) {
        // Overrides the LinearLayout method so the view is removed from the items container rather
        // than from this control itself.
        vFilterItems.removeView(view);

        if (vFilterItems.getChildCount() == 0) {
            tvSmartFilterHint.setVisibility(VISIBLE);
        }
    }

    public void setFilters(List<FilterByModel> filters) {
        vFilterItems.removeAllViews();
        this.filters.clear();
        // The entries are copied in, so later changes to the caller's list do not affect this one;
        // no item views are added here.
        this.filters.addAll(filters);
    }

    public void setSmartFilterClickListener(OnClickListener filterClickListener) {
        tvSmartFilterHint.setOnClickListener(filterClickListener);
        ibClearFilters.setOnClickListener(filterClickListener);
    }
}
