/*
 * Shows a non-cancelable dialog whose header subtitle carries the active controller's version,
 * with an OK button, a cancel button and a hidden "n / 100" progress counter. A caller creates it
 * with newInstance, which stores one click listener in a static field. OK sends the view with tag
 * 0 and marks the dialog busy. While busy, cancel needs two presses before it sends tag -1;
 * otherwise it just dismisses. The caller then drives the display through showProgress,
 * updateProgress and setInProgress. These touch bound views, so they work only after onCreateView
 * has run.
 */
package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import ui.base.BaseActivity;
import app.attrs.AppPreferences;

public class AdiFotaActionDialog extends DialogFragment {

    /**
     * Static, so it is shared by every instance. Each newInstance call replaces it; dismiss sets it
     * to null, and so does onDestroyView of the instance it was set for.
     */
    private static android.view.View.OnClickListener actionListener;
    /**
     * Records which instance set the static listener, so that onDestroyView of an older instance
     * does not clear a newer instance's listener.
     */
    private static AdiFotaActionDialog listenerOwner;

    /**
     * Version string read once in onCreate and used as the format argument of the subtitle in
     * onCreateView.
     */
    private String controllerTitle;
    /**
     * Set by an OK press or by showProgress. Once set, later OK presses are ignored and cancel
     * switches to the two-press abort path.
     */
    private boolean inProgress;
    /**
     * Counts cancel presses while busy. Only setInProgress(false) resets it to 0.
     */
    private int abortPressCount;

    @BindView(R.id.HTI_controller_ok_dialog)
    ScreenHeaderTitle HTIControllerOkDialog;

    @BindView(R.id.bt_ok_ok_dialog)
    TypeFaceButton btOkOkDialog;

    @BindView(R.id.ib_closeable_dialog_cancel)
    ImageButton ibCloseableDialogCancel;

    @BindView(R.id.tv_progress_packets)
    TypeFaceTextView tvProgressPackets;


    /**
     * While idle, a cancel press goes straight to dismiss. While in progress, the first press only
     * shows a toast. Every later press sends the view to the listener with tag -1.
     */
    private void onCancelClick(android.view.View view) {
        if (inProgress) {
            if (abortPressCount < 1) {
                if (getActivity() != null) {
                (((BaseActivity) getActivity())).showShortToast(R.string.press_again_to_abort_process);
                }

                abortPressCount++;
            } else {
                if (actionListener != null) {
                    // OK and cancel share one listener, so the tag tells them apart: 0 means
                    // start, -1 means abort.
                    view.setTag(-1);
                    actionListener.onClick(view);
                }
            }
        } else {
            dismiss();
        }
    }

    //region Events

    private void onOkClick(android.view.View view) {
        // The flag is set before the listener runs, so a second tap cannot start again. The button
        // itself is disabled only by showProgress.
        if (inProgress)
            return;
        inProgress = true;
        if (actionListener != null) {
            view.setTag(0);
            actionListener.onClick(view);
        }
    }


    /**
     * Makes the dialog untitled and non-cancelable, and replaces the listener of any earlier
     * instance, since the field is static.
     */
    public static AdiFotaActionDialog newInstance(android.view.View.OnClickListener listener) {
        AdiFotaActionDialog fragment = new AdiFotaActionDialog();
        fragment.setStyle(STYLE_NO_TITLE, 0);
        fragment.setCancelable(false);
        AdiFotaActionDialog.actionListener = listener;
        AdiFotaActionDialog.listenerOwner = fragment;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            int width = size.x;

            // Width is 90% of the display, for example 1080 px gives 972 px, and the height wraps
            // content. Any exception in this block, such as a missing activity or dialog, is
            // swallowed and leaves the default window size.
            getDialog().getWindow().setLayout((int) (width * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);

            getDialog().getWindow().setGravity(android.view.Gravity.CENTER);
        } catch (Exception e){

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static listener no matter which instance set it.
        actionListener = null;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Adds the fragment with its own transaction. If commit throws IllegalStateException, the
        // exception is only logged and the dialog does not appear.
        try {
            FragmentTransaction manager = fragmentManager.beginTransaction();
            manager.add(this, tag);
            manager.commit();
        } catch (IllegalStateException exception) {
            android.util.Log.d("AdiSingleActionDialog", "Exception", exception);
        }
    }

    //endregion

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        // Both cancel flags are set before super.onActivityCreated, so neither outside taps nor the back button
        // can close the dialog. Only the two buttons can.
        getDialog().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false); // Disable close on click outside
        getDialog().setCancelable(false);  // Disable close on back button
        super.onActivityCreated(savedInstanceState);
    }

    //region UI
    public void setInProgress(boolean inProgress) {
        // Passing true dismisses the dialog with state loss allowed; it does not mark it busy.
        // Passing false re-enables OK, hides the counter, stops the icon animation and resets the
        // abort count, so the next abort again needs two presses.
        if (inProgress) {
            dismissAllowingStateLoss();
        } else {
            this.inProgress = false;
            abortPressCount = 0;
            btOkOkDialog.setEnabled(true);
            tvProgressPackets.setVisibility(View.INVISIBLE);
            HTIControllerOkDialog.setIconAnimating(false);
        }
    }
    /**
     * Sets the busy flag itself, so a later cancel follows the two-press path even if OK was never
     * pressed.
     */
    public void showProgress() {
        inProgress = true;
        btOkOkDialog.setEnabled(false);

        tvProgressPackets.setVisibility(View.VISIBLE);
        tvProgressPackets.setText(String.format("%s / 100", 0));

        HTIControllerOkDialog.setSubTitle(R.string.dfu_status_update_in_process);
        HTIControllerOkDialog.setIconAnimating(true);
    }

    public void updateProgress(int progress) {
        // isShown is also false when a parent is hidden. In that case the counter is made visible
        // again, for example after setInProgress(false) set it to INVISIBLE.
        if (!tvProgressPackets.isShown()) {
            tvProgressPackets.setVisibility(View.VISIBLE);
        }

        // The value is not clamped; 42 gives "42 / 100", and %1s only sets a minimum width of one.
        tvProgressPackets.setText(String.format("%1s / 100", progress));
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs SiteManager to have an active controller when the fragment is created. The value
        // is not refreshed afterwards.
        controllerTitle = AppPreferences.getInstance().getControllerForType(
                SiteManager.getInstance().getActiveController().controllerType, MyApp.sessionActive, false).version;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_single_fota_action_view, container, false);
        ButterKnife.bind(this, view);

        HTIControllerOkDialog.setSubTitleFormatted(R.string.popup_direct_update_subtitle, controllerTitle);

        // Clicks go to the private handlers through method references rather than through
        // ButterKnife click bindings.
        ibCloseableDialogCancel.setOnClickListener(this::onCancelClick);
        btOkOkDialog.setOnClickListener(this::onOkClick);

        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the instance that registered the listener clears it, together with the owner
        // record.
        if (listenerOwner == this) {
            actionListener = null;
            listenerOwner = null;
        }
    }
}
