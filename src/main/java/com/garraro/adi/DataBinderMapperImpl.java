/*
 * Maps data binding layout ids to binding classes for the single layout in this module that uses
 * data binding, and hands every other layout to the library's base adapters mapper returned from
 * collectDependencies. A view is bound only when its tag carries the expected layout string, and
 * unknown layouts give null so other mappers can try them.
 */
package com.garraro.adi;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.TechSettingsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYADIMTECHFLUSHPOLYNIMIALSETTINGS = 1;

    /**
     * Maps the R.layout id to a local constant; SparseIntArray.get returns 0 for unknown keys,
     * which the > 0 checks below treat as a layout this mapper does not handle.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.activity_adim_tech_flush_polynimial_settings, LAYOUT_ACTIVITYADIMTECHFLUSHPOLYNIMIALSETTINGS);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADIMTECHFLUSHPOLYNIMIALSETTINGS: {
                    // A view whose tag names a different layout variant throws instead of being
                    // bound to the wrong class.
                    if("layout/activity_adim_tech_flush_polynimial_settings_0".equals(tag)) {
                        return new TechSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_adim_tech_flush_polynimial_settings is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No layout is registered for the multi-view form, so this switch has no cases and the
            // method returns null after the tag check.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse of the tag check in getDataBinder; 0 means the tag names no known layout.
        return "layout/activity_adim_tech_flush_polynimial_settings_0".equals(tag) ? R.layout.activity_adim_tech_flush_polynimial_settings : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The registered layout declares no variables, so BR holds only _all (0).
        return localId == 0 ? "_all" : null;
    }
}
