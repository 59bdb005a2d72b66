/*
 * Displays one counter as an icon, a label, a value and a unit, with an on/off state that replaces
 * the value with an "off" text. Icon, label, unit and the initial state come from XML attributes
 * read before the layout is inflated. init then applies them through the same setters that callers
 * use later. The value and the enabled flag are kept in fields so setState can redraw either form.
 * Tapping a switched-off row opens a dialog naming the counter.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.views.TypeFaceTextView;

import java.util.Objects;


public class CounterRowItemControl extends FrameLayout {
    @BindView(R.id.iv_counter_icon)
    ImageView ivCounterIcon;
    @BindView(R.id.tv_counter_type)
    TypeFaceTextView tvCounterType;
    @BindView(R.id.tv_counter_value)
    TypeFaceTextView tvCounterValue;
    @BindView(R.id.tv_counter_val_type)
    TypeFaceTextView tvCounterValType;
    @BindView(R.id.v_counter_root)
    LinearLayout vCounterRoot;
    private int counterIconRes;
    private String counterValue;
    private int counterTypeRes;
    private int counterValTypeRes;
    /**
     * Records whether the value is shown. setState writes this flag, and setCounterValue checks it
     * before revealing a value.
     */
    private boolean enabled;

    public CounterRowItemControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first because init pushes the parsed ids into the views.
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CounterRowItemControl);

        // Styleable indices are 0 for the icon, 1 for the enabled flag (default true), 2 for the
        // counter label and 3 for the unit label. Missing ids default to 0, and setText cannot
        // resolve an id of 0, so the two label attributes must be supplied.
        counterIconRes = typedArray.getResourceId(0, 0);
        counterTypeRes = typedArray.getResourceId(2, 0);
        counterValTypeRes = typedArray.getResourceId(3, 0);
        enabled = typedArray.getBoolean(1, true);

        typedArray.recycle();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.row_counter_item_view, this, true);
        ButterKnife.bind(this);

        setCounterIcon(counterIconRes);
        setCounterType(counterTypeRes);
        setCounterValType(counterValTypeRes);
        // counterValue is still null here, so an enabled row starts with an empty value.
        setState(enabled);
    }

    public void resetCounterValue() {
        setCounterValue(0);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_counter_root:
                // A click on an enabled row does nothing. The dialog appears only for a
                // switched-off counter, and the current activity must supply a support fragment
                // manager.
                if (!enabled) {
                    AdiSingleActionDialog counterDialog = AdiSingleActionDialog.newInstanceWithNameAndListener(SingleActionDialogDetails.COUNTER_OFF, tvCounterType.getText().toString(), null);
                    counterDialog.show(MyApp.getCurrentActivity().getSupportFragmentManager(), "AdiSingleActionDialog");
                }
                break;
        }
    }

    public void setCounterIcon(@DrawableRes int iconRes) {
        ivCounterIcon.setImageResource(iconRes);
    }

    public void setCounterType(@StringRes int typeRes) {
        tvCounterType.setText(typeRes);
    }

    public void setCounterValType(@StringRes int valTypeRes) {
        tvCounterValType.setText(valTypeRes);
    }

    public void setCounterValue(float value) {
        // Floats keep their decimal form, so 3f shows as "3.0".
        setCounterValue(String.valueOf(value));
    }

    public void setCounterValue(int value) {
        setCounterValue(String.valueOf(value));
    }

    public void setCounterValue(String value) {
        // "-1" marks a counter that is switched off
        if (Objects.equals(value, "-1")) {
            setState(false);
        } else {
            // Any value other than "-1" is stored even while the row is disabled, but it is shown
            // only if the row is already enabled. A row switched off by "-1" stays off until
            // setState(true) is called.
            counterValue = value;
            if (!enabled) return;
            setState(true);
        }
    }

    public void setCounterValueRes(int counterValRes) {
        setCounterValue(getContext().getString(counterValRes));
    }

    public void setState(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            tvCounterValue.setText(counterValue);
            tvCounterValType.setVisibility(View.VISIBLE);
        } else {
            tvCounterValue.setText(R.string.off);
            tvCounterValType.setVisibility(View.INVISIBLE);
        }
    }
}
