/*
 * Assigns AppStartActivity's two view fields from the inflated layout and clears them again.
 * findRequiredViewAsType throws if an id is missing or holds another view type. unbind nulls both
 * fields, and a second call throws IllegalStateException.
 */
package com.garraro.adi.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class AppStartActivity_ViewBinding implements Unbinder
{
    private AppStartActivity target;

    public AppStartActivity_ViewBinding(AppStartActivity target, View source)
    {
        this.target = target;

        target.vRoot = Utils.findRequiredViewAsType(source, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TypeFaceTextView.class);
    }

    @Override
    public void unbind()
    {
        AppStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRoot = null;
        target.tvAppVersion = null;
    }
}
