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

/**
 * A fixed notice with a title, an optional subtitle and an optional icon. It closes only through
 * its OK button.
 */
public class AdiNoticeDialog extends DialogFragment {

    /**
     * Static and package-visible, so it is shared by all instances. onClicked calls it only when
     * it is non-null.
     */
    static android.view.View.OnClickListener confirmListener;



    @BindView
    ScreenHeaderTitle HTIControllerOkDialog;

    public static AdiNoticeDialog newInstance(final String title, final int iconResource, final int subTitleResource) {
        AdiNoticeDialog fragment = new AdiNoticeDialog();
        fragment.setStyle(STYLE_NO_FRAME, 0);

        final Bundle bundle = new Bundle();
        // A title string is needed unless a title resource id is supplied; without either,
        // onCreateDialog throws.
        bundle.putString("DATA_VALUE", title);
        bundle.putInt("DATA_VALUE_2", iconResource);
        bundle.putInt("DATA_VALUE_3", subTitleResource);

        fragment.A1(bundle);
        return fragment;
    }

    @Override
    public void N0() {
        super.N0();

        try {
            android.view.Display display = j().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            W1().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            W1().getWindow().setGravity(android.view.Gravity.CENTER);
        } catch (Exception e) {

        }
    }

    @Override
    public void T1() {
        super.T1();
    }

    //region Events
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        setStyle(STYLE_NO_FRAME, 0);
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) j().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        View mRoot = inflater.inflate(R.layout.dialog_notice_view, null);
        ButterKnife.bind(this, mRoot);

        // -1 marks a value that was not supplied. A missing title string defaults to empty.
        final String titleString = o().getString("DATA_VALUE", "");
        final int titleIdValue = o().getInt("DATA_VALUE_1", -1);
        final int subTitleRes = o().getInt("DATA_VALUE_2", -1);
        final int iconRes = o().getInt("DATA_VALUE_3", -1);

        c2(false);

        // The dialog refuses to build with neither a title resource nor a non-empty title string.
        if (titleIdValue == -1 && TextUtils.isEmpty(titleString))
            throw new IllegalArgumentException("AdiNoticeDialog require Title");

        // A title resource id takes priority over the title string.
        String titleValue = titleIdValue != -1 ? getString(titleIdValue) : titleString;

        HTIControllerOkDialog.setTitle(titleValue);
        if (subTitleRes != -1) {
            HTIControllerOkDialog.setSubTitle(subTitleRes);
        }
        if (iconRes != -1) {
            HTIControllerOkDialog.setIcon(iconRes);
        }

        return new android.app.AlertDialog.Builder(j(), R.style.AdiCustomDialog)
                .setView(mRoot)
                .create();
    }

    @Override
    public void m0(android.os.Bundle savedInstanceState) {
        W1().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both cancel flags are set before super.m0, so tapping outside and pressing back are both
        // ignored.
        W1().getWindow().setBackgroundDrawableResource(R.drawable.container_view_radius_white);
        W1().setCanceledOnTouchOutside(false); // Disable close on click outside
        W1().setCancelable(false);  // Disable close on back button
        super.m0(savedInstanceState);
    }

    @Override
    public void s0(Bundle savedInstanceState) {
        super.s0(savedInstanceState);
    }

    //region UI
    @OnClick()
    public void onClicked(View btn) {
        // The listener runs before T1, so it sees the dialog still attached.
        if (AdiNoticeDialog.confirmListener != null) {
            AdiNoticeDialog.confirmListener.onClick(btn);
        }
        T1();
    }
    //endregion
}
