/*
 * Looks up SiteDiscoveryActivity's toolbar, site list, empty-state layout and hidden mock view
 * from the root view and assigns them to its fields. No click listeners are attached here. unbind
 * nulls the four fields and throws IllegalStateException if it is called a second time.
 */
package com.garraro.adi.ui.activities.connection;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;

public class SiteDiscoveryActivity_ViewBinding implements Unbinder {

    private SiteDiscoveryActivity target;
@Override
    public void unbind() {
        SiteDiscoveryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvSitesList = null;
        target.vNoSitesView = null;
        target.hiddenMock = null;
    }

    public SiteDiscoveryActivity_ViewBinding(SiteDiscoveryActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.rvSitesList = Utils.findRequiredViewAsType(source, R.id.rv_sites_list, "field 'rvSitesList'", ExtendedRecycleView.class);
        target.vNoSitesView = Utils.findRequiredViewAsType(source, R.id.v_no_sites_view, "field 'vNoSitesView'", LinearLayout.class);
        // hiddenMock is found without a type check because the field is a plain View.
        target.hiddenMock = Utils.findRequiredView(source, R.id.mock_hidden, "field 'hiddenMock'");
    }
}
