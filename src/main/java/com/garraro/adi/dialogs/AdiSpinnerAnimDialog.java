/*
 * Shows a square, frameless, non-cancelable dialog with a white circular background holding a
 * spinner image. onCreateView starts the image's animation when its drawable is an
 * AnimationDrawable, and dismiss stops it after the dialog closes. show adds the fragment with
 * commitAllowingStateLoss, so the dialog can still be shown after the host has saved its state.
 */
package com.garraro.adi.dialogs;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;

public class AdiSpinnerAnimDialog extends DialogFragment {

    @BindView(R.id.v_spinner)
    ImageView vSpinner;

    public static AdiSpinnerAnimDialog newInstance() {
        AdiSpinnerAnimDialog fragment = new AdiSpinnerAnimDialog();
        // Unlike the other dialogs, this factory sets no arguments and leaves cancelability to the
        // lifecycle methods.
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AdiCustomDialog_SlideAnim);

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

            // Width and height are both 55% of the display width, so 1080 px gives a 594 by 594
            // window. Exceptions are swallowed.
            getDialog().getWindow().setLayout((int) (width * 0.55f), (int) (width * 0.55f));
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception e){}
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // vSpinner is still null if no view was created; the catch covers that case and any
        // failure to stop.
        try {
            Drawable drawable = vSpinner.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable)drawable).stop();
            }
        } catch (Exception ex){}
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
        catch (IllegalStateException ex) {
            Log.d("AdiSingleActionDialog", "Exception", ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The round shape comes from this background drawable, because STYLE_NO_FRAME removes the
        // default frame.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.circle_white_bg);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from its root element are
        // not applied.
        View view = inflater.inflate(R.layout.dialog_spinner_animation, null);
        ButterKnife.bind(this, view);

        setCancelable(false);

        try {
            Drawable drawable = vSpinner.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable)drawable).start();
            }
        } catch (Exception ex) {
        }
        return view;
    }
}
