/*
 * Binds ConnectSiteActivity's toolbar, header title and guide-link fields, and routes clicks on
 * the guide link and the submit button to its onViewClicked. Both clicked views are kept in fields
 * so unbind can detach their listeners, which drops the listeners' references to the activity.
 */
package com.garraro.adi.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class ConnectSiteActivity_ViewBinding implements Unbinder
{
    private ConnectSiteActivity target;
    private View registerSubmitView;
    private View userGuideLinkView;

    public ConnectSiteActivity_ViewBinding(ConnectSiteActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.vHeaderTitle = Utils.findRequiredViewAsType(source, R.id.v_header_title, "field 'vHeaderTitle'", ScreenHeaderTitle.class);
        View view;
        // The link is looked up as a plain View because it serves both the field and the click
        // handler, then cast. A missing id throws with a message naming both uses.
        view = Utils.findRequiredView(source, R.id.tv_user_guide_link, "field 'tvUserGuideLink' and method 'onViewClicked'");
        target.tvUserGuideLink = Utils.castView(view, R.id.tv_user_guide_link, "field 'tvUserGuideLink'", TypeFaceTextView.class);
        userGuideLinkView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap on a view is handled
        // once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // The submit button has no field, only a click handler, so it is found but never cast.
        view = Utils.findRequiredView(source, R.id.bt_register_submit, "method 'onViewClicked'");
        registerSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        ConnectSiteActivity target = this.target;
        // A second unbind throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.vHeaderTitle = null;
        target.tvUserGuideLink = null;

        userGuideLinkView.setOnClickListener(null);
        userGuideLinkView = null;
        registerSubmitView.setOnClickListener(null);
        registerSubmitView = null;
    }
}
