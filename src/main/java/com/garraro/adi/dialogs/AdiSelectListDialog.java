package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.ExtendedRecycleView;

import app.ui.adapters.StringListAdapter;
import decoration.DividerDecoration;

/**
 * Shows a string-array resource as a divided list. The resource id comes from the "array_resource"
 * argument.
 */
public class AdiSelectListDialog extends DialogFragment {
    private int arrayResource;
    @BindView
    ExtendedRecycleView rvSelectList;

    @Override
    public void N0() {
        super.N0();

        try {
            android.view.Display display = j().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            int width = size.x;

            // 90% of the screen width, with height wrapping the content. A failure leaves the
            // default size.
            W1().getWindow().setLayout((int) (width * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);

            W1().getWindow().setGravity(android.view.Gravity.CENTER);
        } catch (Exception e) {

        }
    }

    @Override
    public void m0(android.os.Bundle savedInstanceState) {
        final android.view.Window window = W1().getWindow();
        if (window != null)
            window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        W1().setCanceledOnTouchOutside(true);
        W1().setCancelable(true);
        super.m0(savedInstanceState);
    }

    @Override
    public void s0(final Bundle savedInstanceState) {
        super.s0(savedInstanceState);
        // With no arguments, or no "array_resource" key, arrayResource stays 0. getStringArray(0)
        // in onCreateView would then throw Resources.NotFoundException.
        if (o() != null) {
            arrayResource = o().getInt("array_resource");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_list_dialog, container, false);
        ButterKnife.bind(this, view);

        String[] names = getResources().getStringArray(arrayResource);
        StringListAdapter adapter = new StringListAdapter(names);

        // Each row gets a divider drawn with the divider_main drawable.
        rvSelectList.useLinearLayout().withAdapter(adapter).withItemDecoration(new DividerDecoration(j(), R.drawable.divider_main));
        return view;
    }

}
