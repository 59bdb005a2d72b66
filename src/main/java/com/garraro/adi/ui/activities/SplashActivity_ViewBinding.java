/*
 * Binds SplashActivity's two view fields by id from the given root view and clears them on unbind.
 */
package com.garraro.adi.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View view) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // naming the field in the message.
        target.vRoot = Utils.findRequiredViewAsType(view, R.id.v_root, "field 'vRoot'", RelativeLayout.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(view, R.id.tv_app_version, "field 'tvAppVersion'", TypeFaceTextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRoot = null;
        target.tvAppVersion = null;
    }
}
