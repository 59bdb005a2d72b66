/*
 * Adds fluent setters to RecyclerView that return this, so the adapter, animator, decorations and
 * layout can be set in one chained expression.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ExtendedRecycleView extends RecyclerView {


    public ExtendedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedRecycleView withAdapter(Adapter adapter) {
        setAdapter(adapter);
        return this;
    }

    public ExtendedRecycleView withItemAnimator(ItemAnimator animator) {
        setItemAnimator(animator);
        return this;
    }

    /**
     * Adds rather than replaces, so repeated calls stack decorations.
     */
    public ExtendedRecycleView withItemDecoration(ItemDecoration decoration) {
        addItemDecoration(decoration);
        return this;
    }

    /**
     * Sets a vertical linear layout and replaces any animator set earlier. The fixed-size flag
     * tells RecyclerView that adapter changes do not change its own size.
     */
    public ExtendedRecycleView useLinearLayout() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setItemAnimator(new DefaultItemAnimator());
        setHasFixedSize(true);
        return this;
    }

}
