/*
 * Shows a non-cancelable single-button popup whose subtitle is the title of the alert popup chosen
 * by an int index. newInstance stores the index in the arguments, and onCreate reads it back.
 * onCreateView binds the views, sets a fixed title and the looked-up subtitle, and wires OK to
 * dismiss. show adds the fragment through its own transaction.
 */
package com.garraro.adi.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.alert_popups.AlertPopupHelper;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AdiAlertsPopupDialog extends DialogFragment {

    @BindView(R.id.HTI_controller_ok_dialog)
    ScreenHeaderTitle HTIControllerOkDialog;
    @BindView(R.id.bt_ok_ok_dialog)
    TypeFaceButton btOkOkDialog;

    private int dialogIndex;

    public static AdiAlertsPopupDialog newInstance(int index) {
        AdiAlertsPopupDialog f = new AdiAlertsPopupDialog();
        f.setStyle(STYLE_NO_TITLE, 0);
        f.setCancelable(false);

        Bundle args = new Bundle();
        // Kept in the arguments, so the index is restored when the framework recreates the
        // fragment.
        args.putInt("index", index);

        f.setArguments(args);
        return f;
    }

    // Sizes the dialog to 90% of the screen width and centers it
    @Override
    public void onResume() {
        super.onResume();
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);
            int width = size.x;

            // Example: a 720-pixel-wide display gives a 648-pixel dialog; any exception leaves the
            // default size.
            getDialog().getWindow().setLayout(Float.valueOf(width * 0.9f).intValue(), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
        }
    }

    // Adds the dialog through a transaction, logging instead of crashing on state errors
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // commitAllowingStateLoss lets the add go through after the activity has saved its
            // state, but the add is then lost if that saved state is restored.
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("AdiAlertsPopupDialog", "Exception", e);
        }
    }

    // Hides the keyboard and makes the dialog non-cancelable
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        super.onActivityCreated(savedInstanceState);
    }

    // Reads the dialog arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is used when no index was stored, and it is passed to AlertPopupHelper.fromValue as
        // it is.
        dialogIndex = getArguments().getInt("index", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_action_view, container, false);
        ButterKnife.bind(this, view);

        HTIControllerOkDialog.setTitle(R.string.alerts_empty_title);
        // The subtitle lookup runs here, where getContext() is available for resolving the title.
        HTIControllerOkDialog.setSubTitle(getAlertTitle());

        btOkOkDialog.setOnClickListener(this::onOkClicked);

        return view;
    }

    private String getAlertTitle() {
        // Maps the stored index to a popup entry and asks that entry for its title using the
        // current context.
        return AlertPopupHelper.fromValue(dialogIndex).getTitle(getContext());
    }

    private void onOkClicked(View view) {
        dismiss();
    }
}
