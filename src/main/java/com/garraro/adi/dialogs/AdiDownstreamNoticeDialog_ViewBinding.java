/*
 * Connects the header, message and OK button fields of AdiDownstreamNoticeDialog to the inflated
 * layout, and unbind clears them; ButterKnife.bind creates it in onCreateView.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class AdiDownstreamNoticeDialog_ViewBinding implements Unbinder {
    private AdiDownstreamNoticeDialog target;

    public AdiDownstreamNoticeDialog_ViewBinding(AdiDownstreamNoticeDialog target, View source) {
        this.target = target;

        // Each lookup is optional, so an id absent from the layout leaves its field null.
        target.tv_header = Utils.findOptionalViewAsType(source, R.id.tv_header_title, "field 'tv_header'", TypeFaceTextView.class);
        target.tv_message = Utils.findOptionalViewAsType(source, R.id.tv_header_sub_title2, "field 'tv_message'", TypeFaceTextView.class);
        target.bt_ok = Utils.findOptionalViewAsType(source, R.id.bt_ok, "field 'bt_ok'", TypeFaceButton.class);
    }

    @Override
    public void unbind() {
        AdiDownstreamNoticeDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_header = null;
        target.tv_message = null;
        target.bt_ok = null;
    }
}
