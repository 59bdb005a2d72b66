/*
 * Assigns DataSourcePickerActivity's toolbar, list and search field from the inflated layout. Each
 * lookup throws if its id is missing or holds another view type.
 */
package com.garraro.adi.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

public class DataSourcePickerActivity_ViewBinding implements Unbinder
{
    private DataSourcePickerActivity target;

    public DataSourcePickerActivity_ViewBinding(DataSourcePickerActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.rvListItems = Utils.findRequiredViewAsType(source, R.id.rv_list_items, "field 'rvListItems'", ExtendedRecycleView.class);
        target.etSearchFilter = Utils.findRequiredViewAsType(source, R.id.et_search_filter, "field 'etSearchFilter'", TypeFaceEditText.class);
    }

    @Override
    public void unbind()
    {
        // unbind works once: it clears the target first, so a second call throws
        // IllegalStateException, then nulls the three fields so the activity no longer holds those
        // views.
        DataSourcePickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvListItems = null;
        target.etSearchFilter = null;
    }
}
