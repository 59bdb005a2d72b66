/*
 * Binds the list screen's views into its fields by id and wires the add-site button, then undoes
 * all of it on unbind. The constructor fails at once through Utils when a required view is missing
 * or of the wrong type, naming the field in the message. unbind can run only once, and the
 * add-site view is kept apart so its listener can be removed.
 */
package com.garraro.adi.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceTextView;
import com.baoyz.widget.PullRefreshLayout;

import app.binding.DebouncedClickListener;
import butterknife.internal.Utils;

public class SiteControllerListActivity_ViewBinding implements Unbinder {
    private SiteControllerListActivity target;
    private View addSiteView;

    public SiteControllerListActivity_ViewBinding(SiteControllerListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.rvSitesList = Utils.findRequiredViewAsType(source, R.id.rv_sites_list, "field 'rvSitesList'", ExtendedRecycleView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_add_site, "field 'ibAddSite' and method 'onViewClicked'");
        target.ibAddSite = Utils.castView(view, R.id.ib_add_site, "field 'ibAddSite'", ImageButton.class);
        addSiteView = view;
        // Clicks reach onViewClicked through DebouncedClickListener's onSingleClick instead of a
        // plain click listener.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vNoSitesView = Utils.findRequiredViewAsType(source, R.id.v_no_sites_view, "field 'vNoSitesView'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
        target.tvAlertsBadge = Utils.findRequiredViewAsType(source, R.id.tv_alerts_badge, "field 'tvAlertsBadge'", TypeFaceTextView.class);
        target.hiddenMock = Utils.findRequiredView(source, R.id.mock_hidden, "field 'hiddenMock'");
    }

    @Override
    public void unbind() {
        SiteControllerListActivity target = this.target;
        // A second call finds target null and throws, so the bindings are cleared at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.rvSitesList = null;
        target.ibAddSite = null;
        target.vNoSitesView = null;
        target.swipeRefreshLayout = null;
        target.tvAlertsBadge = null;
        target.hiddenMock = null;
        // The listener is removed through the kept view because the target's ibAddSite has already
        // been set to null.
        addSiteView.setOnClickListener(null);
        addSiteView = null;
    }
}
