/*
 * Shows a non-cancelable, title-less dialog with a header (title, subtitle, icon) and one confirm
 * button, with its content chosen by a SingleActionDialogDetails value. The static factories put
 * the details value and an optional name, message and message date into the fragment arguments.
 * onCreate reads them back into fields, and onCreateView picks the title and subtitle text by
 * details value. Only the factories that take a listener set okClickListener, and they set it on
 * the instance rather than in the arguments. Pressing OK runs that listener and then dismisses;
 * for three details values a close button dismisses without running it.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

/**
 * Dialog with one confirm button and, for some details values, a close button. The OK listener is
 * held per instance and is cleared when that dialog is dismissed.
 */
public class AdiSingleActionDialog extends DialogFragment {

    /**
     * Header view that receives the title, subtitles and icon in onCreateView; ButterKnife.bind
     * fills it in.
     */
    @BindView(R.id.HTI_controller_ok_dialog)
    ScreenHeaderTitle HTIControllerOkDialog;

    @BindView(R.id.bt_ok_ok_dialog)
    TypeFaceButton btOkOkDialog;

    private SingleActionDialogDetails details;
    /**
     * Held only on this instance. The framework rebuilds a recreated fragment from its arguments,
     * which do not hold this listener, so a recreated dialog's OK button just dismisses.
     */
    private View.OnClickListener okClickListener;
    /**
     * Made visible and wired only for FIRMWARE_UPDATE, APPLICATION_UPDATE and
     * CONTROLLER_UNAVAILABLE; for other values it keeps the visibility its layout gives it.
     */
    @BindView(R.id.ib_closeable_dialog_cancel)
    ImageButton ibCloseableDialogCancel;
    /**
     * Used as a format argument, or as the title for MESSAGE.
     */
    private String name;
    /**
     * message and messageDate are shown only for the MESSAGE details value.
     */
    private String message;
    private String messageDate;

    /**
     * The listener runs before dismiss() because dismiss() sets the listener to null.
     */
    private void onOkClick(View view) {
        if (okClickListener != null) {
            okClickListener.onClick(view);
        }
        dismiss();
    }
    /**
     * Dismisses without running okClickListener.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Sets no listener.
     * No name is stored, so onCreate reads "0".
     */
    public static AdiSingleActionDialog newInstance(SingleActionDialogDetails details) {
        AdiSingleActionDialog fragment = new AdiSingleActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", details);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Delegates with an empty name, so onCreate reads "" rather than the "0" default.
     */
    public static AdiSingleActionDialog newInstanceWithListener(SingleActionDialogDetails details, View.OnClickListener listener) {
        return newInstanceWithNameAndListener(details, "", listener);
    }

    /**
     * Stores the same arguments as newInstance plus the name, but sets no listener, so OK only
     * dismisses.
     */
    public static AdiSingleActionDialog newInstanceWithName(SingleActionDialogDetails details, String name) {
        AdiSingleActionDialog fragment = new AdiSingleActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", details);
        args.putString("name", name);
        fragment.setArguments(args);

        return fragment;
    }

    public static AdiSingleActionDialog newInstanceWithNameAndListener(SingleActionDialogDetails details, String name, View.OnClickListener listener) {
        AdiSingleActionDialog fragment = new AdiSingleActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        // Sets this dialog's listener at creation time, not at show time.
        fragment.okClickListener = listener;

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", details);
        args.putString("name", name);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the message and date with putSerializable; onCreate reads them back with getString,
     * which returns the stored String values.
     */
    public static AdiSingleActionDialog newInstanceWithMessage(SingleActionDialogDetails details, String name, String message, String messageDay, String messageTime) {
        AdiSingleActionDialog fragment = new AdiSingleActionDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);

        Bundle args = new Bundle();
        args.putSerializable("ok_dialog_details", details);
        args.putSerializable("MESSAGE", message);
        // Joins day and time with one space: "A" and "B" give "A B". A null part is formatted as
        // the text null.
        args.putSerializable("MESSAGE_DATE", String.format("%s %s",messageDay, messageTime));
        args.putString("name", name);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            // Width is 90% of the display width, truncated to an int (1080 px gives 972), and the
            // height follows the content. Any exception here is swallowed and leaves the window at
            // its default size.
            getDialog().getWindow().setLayout((int) (width * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception er) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the dialog closes so this dialog cannot fire the listener again.
        okClickListener = null;
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            // commit throws IllegalStateException once the host has saved its state; the catch
            // logs it, and the dialog is then not shown.
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException ex) {
            Log.d("AdiSingleActionDialog", "Exception", ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Hides the soft keyboard and blocks both outside touches and back-press cancellation, so
        // a user can close the dialog only with its buttons.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        details = (SingleActionDialogDetails) getArguments().getSerializable("ok_dialog_details");
        // The defaults differ: name and message fall back to "0", and messageDate falls back to an
        // empty string.
        this.name = getArguments().getString("name","0");
        this.message = getArguments().getString("MESSAGE","0");
        this.messageDate = getArguments().getString("MESSAGE_DATE","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_action_view, container, false);
        ButterKnife.bind(this, view);

        // These three values show the close button and take the button text from details; the
        // subtitle's format arguments differ for each value.
        if (details.equals(SingleActionDialogDetails.FIRMWARE_UPDATE) || details.equals(SingleActionDialogDetails.APPLICATION_UPDATE) || details.equals(SingleActionDialogDetails.CONTROLLER_UNAVAILABLE)) {
            ibCloseableDialogCancel.setVisibility(View.VISIBLE);
            ibCloseableDialogCancel.setOnClickListener(this::onCloseClick);
            HTIControllerOkDialog.setTitle(details.getString_res_title());

            if (details.equals(SingleActionDialogDetails.APPLICATION_UPDATE)) {
                HTIControllerOkDialog.setSubTitleFormatted(details.getString_res_info(), getString(R.string.popup_app_update_store_android));
            } else if (details.equals(SingleActionDialogDetails.CONTROLLER_UNAVAILABLE)) {
                HTIControllerOkDialog.setSubTitleFormatted(details.getString_res_info(), name);
            } else {
                // FIRMWARE_UPDATE formats the active controller's displayVersion(308) result and
                // the name into the subtitle, so it depends on SiteManager having an active
                // controller when the view is built.
                HTIControllerOkDialog.setSubTitleFormatted(details.getString_res_info(), SiteManager.getInstance().getActiveController().displayVersion(308), name);
            }

            btOkOkDialog.setText(details.getString_res_button());

        } else if (details == SingleActionDialogDetails.COUNTER_OFF
                        || details == SingleActionDialogDetails.PHONE_BATTERY_LOW) {
            // COUNTER_OFF and PHONE_BATTERY_LOW format the name into the subtitle and set the
            // button text.
            HTIControllerOkDialog.setTitle(details.getString_res_title());
            HTIControllerOkDialog.setSubTitleFormatted(details.getString_res_info(), name);
            btOkOkDialog.setText(details.getString_res_button());
        } else if (details == SingleActionDialogDetails.SITE_DELETED){
            // SITE_DELETED formats the name into the title instead, and the button keeps the
            // layout's text.
            HTIControllerOkDialog.setTitleFormatted(details.getString_res_title(), name);
            HTIControllerOkDialog.setSubTitle(details.getString_res_info());
        } else if (details.equals(SingleActionDialogDetails.MESSAGE)){
            // MESSAGE takes no string resources for its text: name is the title, message the
            // subtitle and messageDate the second subtitle.
            HTIControllerOkDialog.setTitle(name);
            HTIControllerOkDialog.setSubTitle(message);
            HTIControllerOkDialog.setSubTitle2(messageDate);
        }
        else {
            // Any other value gets the plain resource title and subtitle and keeps the layout's
            // button text.
            HTIControllerOkDialog.setTitle(details.getString_res_title());
            HTIControllerOkDialog.setSubTitle(details.getString_res_info());
        }

        // Every branch falls through to here, so each value gets its icon from details and the OK
        // button is wired last.
        HTIControllerOkDialog.setIcon(details.getDrawable_res());
        btOkOkDialog.setOnClickListener(this::onOkClick);
        return view;
    }
}
