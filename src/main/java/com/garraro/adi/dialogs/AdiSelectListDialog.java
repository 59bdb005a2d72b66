/*
 * Shows a cancelable list of strings taken from a string-array resource whose id is passed in the
 * arguments under "array_resource". The window is 90% of the screen width and wraps its height.
 * Each row is separated by a divider.
 */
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

public class AdiSelectListDialog extends DialogFragment {
    /**
     * Read in onCreate and used in onCreateView. Stays 0 when there are no arguments.
     */
    private int arrayResource;
    @BindView(R.id.rv_select_list)
    ExtendedRecycleView rvSelectList;

    @Override
    public void onResume() {
        super.onResume();

        try {
            android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            int width = size.x;

            // For example, a 1080 px display gives 972 px. Any exception here is swallowed.
            getDialog().getWindow().setLayout((int) (width * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);

            getDialog().getWindow().setGravity(android.view.Gravity.CENTER);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        final android.view.Window window = getDialog().getWindow();
        if (window != null)
            window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing.
            arrayResource = getArguments().getInt("array_resource");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_list_dialog, container, false);
        ButterKnife.bind(this, view);

        // An id of 0 or any invalid id makes getStringArray throw Resources.NotFoundException.
        String[] names = getResources().getStringArray(arrayResource);
        StringListAdapter adapter = new StringListAdapter(names);

        // Rows are laid out linearly, with the divider_main drawable between them.
        rvSelectList.useLinearLayout().withAdapter(adapter).withItemDecoration(new DividerDecoration(getActivity(), R.drawable.divider_main));
        return view;
    }

}
