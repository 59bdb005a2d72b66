/*
 * Shows a non-cancelable notice whose header and message differ for new and existing users. The
 * message includes the active controller's getCurrentFWVersion value and a support address, and
 * that address becomes a blue link that opens a send intent; OK dismisses. newInstance stores the
 * user flag in the arguments, onCreate reads it, and onCreateView builds the texts. show adds the
 * fragment through its own transaction.
 */
package com.garraro.adi.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;

import app.config2.ClickableSpanBuilder;

public class AdiDownstreamNoticeDialog extends DialogFragment {

    //region Binds
    @BindView(R.id.tv_header_title)
    TypeFaceTextView tv_header;
    @BindView(R.id.tv_header_sub_title2)
    TypeFaceTextView tv_message;
    @BindView(R.id.bt_ok)
    TypeFaceButton bt_ok;
    //endregion

    private boolean newUser;

    public static AdiDownstreamNoticeDialog newInstance(boolean newUser) {
        AdiDownstreamNoticeDialog f = new AdiDownstreamNoticeDialog();
        f.setStyle(STYLE_NO_TITLE, 0);
        f.setCancelable(false);

        Bundle args = new Bundle();
        // The flag is stored under the key "MESSAGE", which onCreate must read with the same key.
        args.putBoolean("MESSAGE", newUser);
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
            // Example: a 1440-pixel-wide display gives a 1296-pixel dialog; any exception leaves
            // the default size.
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
            ft.add(this, tag);
            // Allowing state loss lets the notice be shown after the activity has saved its state;
            // an IllegalStateException from the manager is logged, not thrown.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("AdiDownstreamNotice", "Exception", e);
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
        // A missing flag defaults to true, which selects the new-user header and message.
        newUser = getArguments().getBoolean("MESSAGE", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.dialog_downstream_notice_view, container, false);
        ButterKnife.bind(this, myView);

        tv_header.setText(newUser ? R.string.downstream_activation_notice_header_new_users : R.string.downstream_activation_notice_header_existing_users);

        // The chosen string is formatted with two arguments: the active controller's
        // getCurrentFWVersion result, then the support address.
        String messageResource = getString(newUser ? R.string.downstream_activation_notice_message_new_users :
                                   R.string.downstream_activation_notice_message_existing_users, SiteManager.getInstance().getActiveController().getCurrentFWVersion(), "support@company.example");
        // Marks the support address inside the message as a blue link that calls sendEmail when
        // clicked.
        ClickableSpanBuilder.create(tv_message, messageResource).addLink("support@company.example", ContextCompat.getColor(getContext(), R.color.blue), this::sendEmail).apply();

        bt_ok.setOnClickListener(this::onOkClicked);

        return myView;
    }

    //region Dialog control
    private void onOkClicked(View view) {
        dismiss();
    }

    private void sendEmail(View view) {
        // ACTION_SEND with text/plain and EXTRA_EMAIL pre-fills the recipient in whichever mail
        // app handles it; if no activity handles it, the exception is logged and nothing opens.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Log.d("AdiDownstreamNotice", "Exception", e);
        }
    }
    //endregion
}
