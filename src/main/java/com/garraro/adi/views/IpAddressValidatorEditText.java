package com.garraro.adi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garraro.adi.R;

/**
 * An IPv4 address entry with
 * a title, four octet fields and a bottom message, laid out like ValidatorEditText. The bound
 * fields are set by IpAddressValidatorEditText_ViewBinding.
 */
public class IpAddressValidatorEditText extends RelativeLayout {

    RelativeLayout vRoot;
    TypeFaceTextView tvTopPlaceholder;
    TypeFaceEditText etInput1;
    TypeFaceEditText etInput2;
    TypeFaceEditText etInput3;
    TypeFaceEditText etInput4;
    TypeFaceTextView tvBottomPlaceholder;

    public IpAddressValidatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ip_address_validator_edit_text, this, true);
        ButterKnife.bind(this);
    }

    private TypeFaceEditText[] inputs() {
        return new TypeFaceEditText[]{etInput1, etInput2, etInput3, etInput4};
    }

    /**
     * True when each of the four fields holds a whole number from 0 to 255.
     */
    public boolean isValid() {
        for (TypeFaceEditText input : inputs()) {
            String text = input.getText() == null ? "" : input.getText().toString().trim();
            try {
                int octet = Integer.parseInt(text);
                if (octet < 0 || octet > 255) return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * The four fields joined with dots, e.g. "192.168.1.10".
     */
    public String getText() {
        TypeFaceEditText[] inputs = inputs();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inputs.length; i++) {
            if (i > 0) sb.append('.');
            sb.append(inputs[i].getText() == null ? "" : inputs[i].getText().toString().trim());
        }
        return sb.toString();
    }

    /**
     * Splits a dotted address into the four fields; missing parts leave their field empty.
     */
    public void setValues(String address) {
        String[] parts = address == null ? new String[0] : address.split("\\.", -1);
        TypeFaceEditText[] inputs = inputs();
        for (int i = 0; i < inputs.length; i++) {
            inputs[i].setText(i < parts.length ? parts[i].trim() : "");
        }
    }

    public void setTopTitle(String title) {
        tvTopPlaceholder.setText(title);
        tvTopPlaceholder.setVisibility(View.VISIBLE);
    }

    public void setBottomPlaceholder(String placeholder) {
        tvBottomPlaceholder.setText(placeholder);
        tvBottomPlaceholder.setVisibility(View.VISIBLE);
    }
}
