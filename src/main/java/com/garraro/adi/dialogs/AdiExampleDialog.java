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

/**
 * Non-cancelable dialog with a single cancel button. cancelListener is static, so all instances
 * share it, and nothing in this class assigns it.
 */
public class AdiExampleDialog extends DialogFragment {


    private static View.OnClickListener cancelListener;

    @Override
    public void N0() {
        super.N0();
        try {
            Display display = j().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The screen size is read but not used. The window wraps its content, and exceptions
            // keep the default layout.
            W1().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            W1().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
        }
    }

    @Override
    public void T1() {
        super.T1();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(2, 0);

        LayoutInflater inflater = (LayoutInflater) j().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_system_alert_view, null);
        ButterKnife.bind(this, view);

        int res_title = o().getInt("DATA_VALUE", -1);
        int res_info = o().getInt("DATA_VALUE_2", -1);

        c2(false);

        return new AlertDialog.Builder(j(), R.style.AdiCustomDialog).setView(view).create();
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        W1().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        W1().getWindow().setBackgroundDrawableResource(R.drawable.container_view_radius_white);

        // Outside touches and back do not close the dialog; only the cancel button does.
        W1().setCanceledOnTouchOutside(false);
        W1().setCancelable(false);

        super.m0(savedInstanceState);
    }

    @OnClick
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.ib_dialog_cancel:
                Logger.logErrorMessage("AdiPExampleDialog >> Cancel");
                // The shared listener runs before T1, and only when one has been set.
                if (cancelListener != null) cancelListener.onClick(v);
                break;
            default:
                return;
        }
        T1();
    }

    @Override
    public void s0(Bundle savedInstanceState) {
        super.s0(savedInstanceState);
    }
}
