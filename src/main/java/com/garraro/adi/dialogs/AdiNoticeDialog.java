/*
 * Shows a non-cancelable notice built as an AlertDialog around an inflated layout, whose header
 * gets a required title and an optional subtitle and icon from the fragment arguments. The single
 * button, wired by the binding class, calls the static confirmListener if one is set and then
 * dismisses.
 */
package com.garraro.adi.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class AdiNoticeDialog extends DialogFragment {

    /**
     * Shared by every instance and read on each button press. No code in this class assigns it.
     */
    static android.view.View.OnClickListener confirmListener;



    @BindView(R.id.HTI_controller_ok_dialog)
    ScreenHeaderTitle HTIControllerOkDialog;

    /**
     * Stores the title under DATA_VALUE, the icon under DATA_VALUE_2 and the subtitle under
     * DATA_VALUE_3. Nothing writes DATA_VALUE_1, so onCreateDialog always falls back to the title
     * string.
     */
    public static AdiNoticeDialog newInstance(final String title, final int iconResource, final int subTitleResource) {
        AdiNoticeDialog fragment = new AdiNoticeDialog();
        fragment.setStyle(STYLE_NO_FRAME, 0);

        final Bundle bundle = new Bundle();
        bundle.putString("DATA_VALUE", title);
        bundle.putInt("DATA_VALUE_2", iconResource);
        bundle.putInt("DATA_VALUE_3", subTitleResource);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            // The window wraps its content in both directions and is centered. Any exception here
            // is swallowed.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            getDialog().getWindow().setGravity(android.view.Gravity.CENTER);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    //region Events
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setStyle(STYLE_NO_FRAME, 0);
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the AlertDialog below hosts the view.
        View mRoot = inflater.inflate(R.layout.dialog_notice_view, null);
        ButterKnife.bind(this, mRoot);

        final String titleString = getArguments().getString("DATA_VALUE", "");
        // -1 marks an absent resource id for each of the three ints read here.
        final int titleIdValue = getArguments().getInt("DATA_VALUE_1", -1);
        final int subTitleRes = getArguments().getInt("DATA_VALUE_3", -1);
        final int iconRes = getArguments().getInt("DATA_VALUE_2", -1);

        setCancelable(false);

        // For example, newInstance(null, …) or newInstance("", …) throws when the dialog is
        // created, not when newInstance is called.
        if (titleIdValue == -1 && TextUtils.isEmpty(titleString))
            throw new IllegalArgumentException("AdiNoticeDialog require Title");

        // A title resource id, if present, wins over the string.
        String titleValue = titleIdValue != -1 ? getString(titleIdValue) : titleString;

        HTIControllerOkDialog.setTitle(titleValue);
        if (subTitleRes != -1) {
            HTIControllerOkDialog.setSubTitle(subTitleRes);
        }
        if (iconRes != -1) {
            HTIControllerOkDialog.setIcon(iconRes);
        }

        // The dialog has no onCreateView, so mRoot becomes its whole content, styled by
        // AdiCustomDialog.
        return new android.app.AlertDialog.Builder(getActivity(), R.style.AdiCustomDialog)
                .setView(mRoot)
                .create();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both cancel flags are set before super.onActivityCreated, so tapping outside and pressing back are both
        // ignored.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.container_view_radius_white);
        getDialog().setCanceledOnTouchOutside(false); // Disable close on click outside
        getDialog().setCancelable(false);  // Disable close on back button
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //region UI
    @OnClick()
    public void onClicked(View btn) {
        // The listener runs before dismiss, so it sees the dialog still attached.
        if (AdiNoticeDialog.confirmListener != null) {
            AdiNoticeDialog.confirmListener.onClick(btn);
        }
        dismiss();
    }
    //endregion
}
