/*
 * Fills FilterByActivity's @BindView fields from a root view and clears them again. The
 * constructor looks up the toolbar and the list by id. findRequiredViewAsType throws if either
 * view is missing or has another type, and the error names the field. unbind works only once, and
 * a second call throws IllegalStateException.
 */
package com.garraro.adi.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;

public class FilterByActivity_ViewBinding implements Unbinder
{
    private FilterByActivity target;

    public FilterByActivity_ViewBinding(FilterByActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.rvFilterBy_List = Utils.findRequiredViewAsType(source, R.id.rv_filter_by_list, "field 'rvFilterBy_List'", ExtendedRecycleView.class);
    }

    @Override
    public void unbind()
    {
        FilterByActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvFilterBy_List = null;
    }
}
