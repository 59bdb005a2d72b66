/*
 * Holds one filter entry as a labelled row with a remove button, together with an identifier
 * string and a reference to the owning SmartFilterByControl that setUuId and setParent fill in.
 */
package com.garraro.adi.views.controls;

import com.garraro.adi.R;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garraro.adi.views.TypeFaceTextView;

public class FilterItemControl extends RelativeLayout {

    /**
     * Both view fields stay null until FilterItemControl_ViewBinding assigns them from the
     * inflated layout.
     */
    @BindView(R.id.tv_filter_item_name)
    TypeFaceTextView tvFilterItemName;

    @BindView(R.id.ib_remove_filter)
    ImageButton ibRemoveFilter;

    private String uuId;
    private SmartFilterByControl parent;

    protected FilterItemControl() {
        super(null);
    }

    public String getUuId() {
        return uuId;
    }

    public void setParent(SmartFilterByControl parent) {
        this.parent = parent;
    }

    /**
     * Takes a string resource id, not literal text, and dereferences tvFilterItemName, so the
     * binding must already have run.
     */
    public void setText(int text) {
        this.tvFilterItemName.setText(text);
    }

    public void setUuId(String uuid) {
        this.uuId = uuid;
    }
}
