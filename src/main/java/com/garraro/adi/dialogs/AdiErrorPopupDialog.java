/*
 * Shows a one-button message built from a SingleErrorDialogDetails value and can fill a payload
 * string into its info text. The factories put the details and payload into the arguments, and
 * onCreate copies them into fields. onCreateView then binds the header and button and fills them
 * from those fields, so onCreate must run first. The button only dismisses the dialog; show adds
 * the fragment with a commit that tolerates state loss, and onResume widens the window to most of
 * the screen.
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
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AdiErrorPopupDialog extends DialogFragment {

    private SingleErrorDialogDetails details;
    /**
     * This stays empty unless newInstanceWithPayload set it, and an empty payload keeps the info
     * text unformatted.
     */
    String payload = "";


    @BindView(R.id.bt_ok_ok_dialog)
    TypeFaceButton btOkOkDialog;
    @BindView(R.id.HTI_controller_ok_dialog)
    ScreenHeaderTitle HTIControllerOkDialog;

    public static AdiErrorPopupDialog newInstance(SingleErrorDialogDetails details) {
        AdiErrorPopupDialog frag = new AdiErrorPopupDialog();
        // Unlike the editing dialogs, cancelable is left at the DialogFragment default.
        frag.setStyle(1, 0);

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", details);
        frag.setArguments(args);
        return frag;
    }

    public static AdiErrorPopupDialog newInstanceWithPayload(SingleErrorDialogDetails details, String payload) {
        AdiErrorPopupDialog frag = new AdiErrorPopupDialog();
        frag.setStyle(1, 0);

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", details);
        args.putString("dialog_payload_details", payload);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // The width is 90% of the display width, so a 1080 px display gives 972 px, and the
            // height fits the content. Any exception here leaves the default size.
            getDialog().getWindow().setLayout((int) (width * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e) {
        }

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw. An IllegalStateException from the
            // transaction is only logged.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("AdiErrorPopupDialog", "Exception", e);
        }
    }

    private void dismissDialog(@SuppressWarnings("unused") View v) {
        dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        details  = (SingleErrorDialogDetails) getArguments().getSerializable("ok_dialog_details");
        // This falls back to an empty string when no payload was stored.
        payload = getArguments().getString("dialog_payload_details", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_action_view, container, false);

        ButterKnife.bind(this, view);

        // The subtitle is first set from the info resource and replaced below when there is a
        // payload.
        HTIControllerOkDialog.setTitle(details.getString_res_title());
        HTIControllerOkDialog.setIcon(details.getDrawable_res());
        HTIControllerOkDialog.setSubTitle(details.getString_res_info());

        if(payload!=null  && !payload.isEmpty()) {
            // The info string serves as a format pattern with the payload as its argument, so it
            // needs a matching placeholder. A pattern with one %s and payload "42" shows 42 in
            // that spot.
            HTIControllerOkDialog.setSubTitle(String.format(getString(details.getString_res_info()), payload));
        }
        btOkOkDialog.setText(details.getString_res_button());

        // Any tap on the button closes the dialog, and no result is sent.
        btOkOkDialog.setOnClickListener(this::dismissDialog);

        return view;
    }
}
