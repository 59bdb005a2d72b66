/*
 * Shows a dialog that cannot be cancelled and displays a message passed in the fragment arguments
 * under the key "MESSAGE", with an underlined link and an OK button that both close it. onCreate
 * reads the message into a field. onCreateView then inflates the layout, binds the button and link
 * through ButterKnife, fills the email text and wires both click handlers. onActivityCreated turns
 * off back-press and outside-touch cancelling and keeps the keyboard hidden. onStart sizes the
 * window to 90% of the display width and centres it.
 */
package com.garraro.adi.dialogs.reset_password;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;

public class AdiResetPasswordDialog extends DialogFragment {
    /**
     * Text read from the arguments in onCreate and shown in tv_email by onCreateView; it is an
     * empty string when the key is absent.
     */
    private String message;

    @BindView(R.id.bt_reset_ok)
    TypeFaceButton btResetOk;
    @BindView(R.id.tv_link)
    TypeFaceTextView tvLink;

    /**
     * The window is sized here because the dialog window exists once the fragment starts. For
     * example, a 1080 px wide display gives a 972 px wide dialog. Any exception is swallowed, so a
     * failed lookup leaves the default window size.
     */
    @Override
    public void onStart() {
        super.onStart();

        // styling dialog size
        try {
            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            getDialog().getWindow().setLayout(
                    (int) (width * 0.90f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Cancelling is disabled before the super call, so only the OK button and the link can
        // close the dialog.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle myBundle = this.getArguments();
        // Falls back to an empty string when the bundle has no "MESSAGE" entry.
        message = myBundle.getString("MESSAGE", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_reset_password_view, container, false);
        // Binding must come before tvLink and btResetOk are used below, because it is what assigns
        // those fields.
        ButterKnife.bind(this, v);

        TypeFaceTextView tvEmail = v.findViewById(R.id.tv_email);
        tvEmail.setText(message);

        // underline link
        String str = getString(R.string.enter_verification_resend);
        Spannable spanString = new SpannableStringBuilder(str);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        int length = str.length();
        // The span runs from 0 to the full length, so the whole link text is underlined. The
        // exclusive flags keep text inserted at either edge from taking the underline.
        spanString.setSpan(underlineSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLink.setText(spanString);

        tvLink.setOnClickListener(this::onLinkClick);
        btResetOk.setOnClickListener(this::onOkClick);

        return v;
    }

    private void onOkClick(View view) {
        dismiss();
    }

    /**
     * The link does the same as OK and only dismisses the dialog.
     */
    private void onLinkClick(View view) {
        dismiss();
    }

}
