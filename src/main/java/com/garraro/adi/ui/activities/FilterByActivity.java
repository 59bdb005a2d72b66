/*
 * Shows the filter list passed in through the "activity_data_extra" intent extra and sends the
 * user's selection back under the same key. onCreate sets up the toolbar and loads the extra into
 * a FilterByAdapter, which is shown in a linear list with dividers. pause() returns the adapter's
 * selected filters as the result. Back and resume() close the screen without setting a result.
 * Every exit uses the same fade-in and slide-to-bottom transition.
 */
package com.garraro.adi.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.adapters.FilterByAdapter;
import decoration.BottomVisibilityDividerDecoration;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;

import java.util.ArrayList;

import ui.base.BaseActivity;

public class FilterByActivity extends BaseActivity {

    private FilterByAdapter filterAdapter;


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.rv_filter_by_list)
    ExtendedRecycleView rvFilterBy_List;

    @Override
    public void onBackPressed() {
        this.finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.history_filter_by, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // This is null when the caller did not put the extra, and the adapter receives that null
        // unchanged.
        ArrayList data = getIntent().getParcelableArrayListExtra("activity_data_extra");

        filterAdapter = new FilterByAdapter(this);
        filterAdapter.loadFilters(data);

        rvFilterBy_List
                .useLinearLayout()
                .withAdapter(filterAdapter)
                .withItemDecoration(new BottomVisibilityDividerDecoration(this, R.drawable.divider_main));
    }

    @Override
    public void pause() {
        super.pause();

        Intent i = new Intent();
        i.putParcelableArrayListExtra("activity_data_extra", (ArrayList)filterAdapter.getSelectedFilters());
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller has to
        // check for 1. The result is set before finishing so that it is delivered with this
        // finish.
        setResult(1, i);
        this.finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }

    @Override
    public void resume() {
        this.finishWithTransition(R.anim.fade_in, R.anim.out_to_bottom);
    }
}
