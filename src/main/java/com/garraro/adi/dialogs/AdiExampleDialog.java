/*
 * Shows a framed alert built from the dialog_system_alert_view layout, which the user can only
 * leave through its cancel button. onCreateDialog inflates the layout, binds it and wraps it in an
 * AlertDialog with the AdiCustomDialog theme. onActivityCreated then turns off back-key and
 * outside-touch cancelling and sets the background. The binding routes the cancel button to
 * onClicked, which runs the shared cancelListener and dismisses.
 */
package com.garraro.adi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.log.Logger;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;

public class AdiExampleDialog extends DialogFragment {


    /**
     * The field is static, so every instance of this dialog shares it instead of each fragment
     * holding its own.
     */
    private static View.OnClickListener cancelListener;

    @Override
    public void onResume() {
        super.onResume();
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The window wraps its content and is centered, and any failure while sizing is
            // ignored.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Style 2 is DialogFragment.STYLE_NO_FRAME.
        setStyle(2, 0);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_system_alert_view, null);
        ButterKnife.bind(this, view);

        int res_title = getArguments().getInt("DATA_VALUE", -1);
        int res_info = getArguments().getInt("DATA_VALUE_2", -1);

        // With the calls in onActivityCreated, this leaves the cancel button as the only way to
        // close the dialog.
        setCancelable(false);

        return new AlertDialog.Builder(getActivity(), R.style.AdiCustomDialog).setView(view).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.container_view_radius_white);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        super.onActivityCreated(savedInstanceState);
    }

    @OnClick
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_cancel:
                Logger.logErrorMessage("AdiPExampleDialog >> Cancel");
                // The shared listener runs before dismiss, and only when one has been set.
                if (cancelListener != null) cancelListener.onClick(v);
                break;
            default:
                // Clicks from any other id return without dismissing.
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
