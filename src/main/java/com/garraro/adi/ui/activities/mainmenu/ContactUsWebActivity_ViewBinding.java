/*
 * Attaches ContactUsWebActivity's toolbar and WebView fields to the inflated layout and releases
 * them again. The constructor looks up each id in source and fails with the given description if a
 * view is missing or of another type; unbind clears both fields once and throws if called twice.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;

public class ContactUsWebActivity_ViewBinding implements Unbinder {
    private ContactUsWebActivity target;

    public ContactUsWebActivity_ViewBinding(ContactUsWebActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.supportWebView = Utils.findRequiredViewAsType(source, R.id.support_web_view, "field 'supportWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        ContactUsWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.supportWebView = null;
    }
}
