/*
 * Attaches MessagesActivity's toolbar and message list fields to the inflated layout and releases
 * them again. The constructor looks up each id in source and fails with the given description if a
 * view is missing or of another type; unbind clears both fields once and throws if called twice.
 */
package com.garraro.adi.ui.activities.mainmenu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;

public class MessagesActivity_ViewBinding implements Unbinder {
    private MessagesActivity target;

    public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.rvSelectMessagesList = Utils.findRequiredViewAsType(source, R.id.rv_select_messages_list, "field 'rvSelectMessagesList'", ExtendedRecycleView.class);
    }

    @Override
    public void unbind() {
        MessagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvSelectMessagesList = null;
    }
}
