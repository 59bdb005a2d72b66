/*
 * Shows a non-cancelable yes/no dialog whose text and icon come from a DialogActionDetails value
 * stored in the fragment arguments. Its outcome handlers, a click listener or a boolean callback,
 * are static fields shared by every instance: each factory replaces them, and setting one clears
 * the other. Yes runs the listener and reports true to the callback; No only reports false. Both
 * buttons then dismiss. When any instance's view is destroyed, both handlers are cleared.
 */
package com.garraro.adi.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import app.fota.CheckUserExistsCallback;

public class AdiTwoActionDialog extends DialogFragment {

    @BindView(R.id.HTI_controller_ok_dialog)
    ScreenHeaderTitle HTIControllerYesOrNoDialog;

    @BindView(R.id.bt_yes_dialog)
    TypeFaceButton btYesDialog;

    @BindView(R.id.bt_no_dialog)
    TypeFaceButton btNoDialog;

    private DialogActionDetails details;
    /**
     * These handlers are static, so creating a second dialog replaces the first one's handlers.
     * After any setter call, at most one of clickListener and actionCallback is non-null.
     */
    private static View.OnClickListener clickListener;
    private static CheckUserExistsCallback actionCallback;
    private String siteName;
    /**
     * Button label resources read from the arguments; -1 means the button keeps the layout's text.
     */
    private int yesLabel;
    private int noLabel;

    /**
     * No never calls clickListener, so a dialog built with a listener only dismisses on No.
     */
    private void onNoClick(View view) {
        if (actionCallback != null) {
            actionCallback.onResult(false);
        }
        dismiss();
    }

    /**
     * The handlers run before dismiss. dismiss does not clear them; onDestroyView does.
     */
    private void onYesClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        if (actionCallback != null) {
            actionCallback.onResult(true);
        }
        dismiss();
    }

    public static AdiTwoActionDialog newInstanceWithListener(DialogActionDetails details, View.OnClickListener listener) {
        AdiTwoActionDialog fragment = new AdiTwoActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("yes_no_dialog_details", details);
        fragment.setArguments(args);

        // Sets the shared listener at creation time, not at show time, and clears any callback
        // left by an earlier dialog.
        setClickListener(listener);
        return fragment;
    }

    public static AdiTwoActionDialog newInstanceWithSiteName(DialogActionDetails details, String siteName, View.OnClickListener listener) {
        AdiTwoActionDialog fragment = new AdiTwoActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("yes_no_dialog_details", details);
        args.putString("site_name", siteName);
        fragment.setArguments(args);

        setClickListener(listener);
        return fragment;
    }

    public static AdiTwoActionDialog newInstanceWithCallback(DialogActionDetails details, CheckUserExistsCallback listener) {
        AdiTwoActionDialog fragment = new AdiTwoActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("yes_no_dialog_details", details);
        fragment.setArguments(args);

        // Replaces the shared handlers, so a listener from an earlier dialog is dropped.
        setCallback(listener);
        return fragment;
    }

    private static void setCallback(@Nullable CheckUserExistsCallback listener) {
        clickListener = null;
        actionCallback = listener;
    }

    private static void setClickListener(@Nullable View.OnClickListener listener) {
        actionCallback = null;
        clickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            // Width is 90% of the display width (1080 px gives 972) and the height follows the
            // content; an exception leaves the default size.
            getDialog().getWindow().setLayout((int) (width * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e){}
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Outside touches and back presses cannot dismiss the dialog, so a user can close it only
        // with the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        details = (DialogActionDetails) getArguments().getSerializable("yes_no_dialog_details");
        // siteName falls back to "0" for every factory except newInstanceWithSiteName, which is
        // the only one that stores it.
        siteName = getArguments().getString("site_name", "0");
        // None of the factories in this class stores these keys, so both read -1 and the buttons
        // keep the layout's text.
        yesLabel = getArguments().getInt("yes_action_dialog_label", -1);
        noLabel = getArguments().getInt("no_action_dialog_label", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_two_action_view, container, false);
        ButterKnife.bind(this, view);

        if (details == DialogActionDetails.DELETE_SITE) {
            // DELETE_SITE formats the site name into both the title and the subtitle.
            HTIControllerYesOrNoDialog.setTitleFormatted(details.getStrTitleRes(), siteName);
            HTIControllerYesOrNoDialog.setSubTitleFormatted(details.getStrInfoRes(), siteName);
        } else if (details == DialogActionDetails.LITE_MODE) {
            HTIControllerYesOrNoDialog.setTitle(details.getStrTitleRes());
            // LITE_MODE formats into the subtitle a name chosen by MyApp.isAlternateBranding().
            HTIControllerYesOrNoDialog.setSubTitleFormatted(details.getStrInfoRes(),MyApp.isAlternateBranding() ? "AlphaDisc\u2122 BLE" : "ADI-BLE");
        } else {
            HTIControllerYesOrNoDialog.setTitle(details.getStrTitleRes());
            HTIControllerYesOrNoDialog.setSubTitle(details.getStrInfoRes());
            // For low-battery values, the plain subtitle set just above is replaced by one
            // formatted with "AA".
            if (details.isLowBattery()) {
                HTIControllerYesOrNoDialog.setSubTitleFormatted(details.getStrInfoRes(), "AA");
            }
        }
        HTIControllerYesOrNoDialog.setIcon(details.getImageRes());
        if (noLabel != -1) {
            btNoDialog.setText(noLabel);
        }
        btNoDialog.setOnClickListener(this::onNoClick);
        if (yesLabel != -1) {
            btYesDialog.setText(yesLabel);
        }
        btYesDialog.setOnClickListener(this::onYesClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setClickListener(null) also nulls actionCallback, so both handlers end here. This
        // includes handlers set by a newer dialog, if an older dialog's view is destroyed later.
        setClickListener(null);
    }
}
