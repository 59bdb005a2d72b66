/*
 * A view that inflates the keyboard layout into itself and shows its keys in a three-column grid.
 * Key presses reach the caller only after setKeyListener installs an adapter, so until then the
 * grid is empty.
 */
package com.garraro.adi.views.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraro.adi.R;

public class CustomKeyboard extends ConstraintLayout {

    RecyclerView recyclerView;

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_keyboard, this, true);

        recyclerView = findViewById(R.id.rv_keyboard);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    public void setKeyListener(KeyboardAdapter.KeyListener listener) {
        // Each call builds a new adapter, which replaces the previous one and its listener.
        recyclerView.setAdapter(new KeyboardAdapter(listener));
    }
}
