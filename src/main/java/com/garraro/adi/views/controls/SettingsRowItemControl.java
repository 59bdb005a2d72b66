/*
 * Settings list row that shows an icon, a title, and a right-hand value with optional extra text,
 * and tracks an ON/OFF toggle state and an arbitrary data object. The constructor reads the icon
 * and title ids from attributes; init then inflates the layout, binds the views, records the
 * value's default text colours and starts in OFF. Callers drive the row mainly through
 * updateRightValues, setOnOffState or setState, which switch between the off label and the
 * supplied values. setData also restyles the value when the data is a BatteryLevel, adding an icon
 * and colour only for CRITICAL_LOW.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.BatteryLevel;
import com.garraro.adi.views.TypeFaceTextView;


@SuppressWarnings("unused")
public class SettingsRowItemControl extends RelativeLayout {

    @BindView(R.id.iv_settings_icon)
    ImageView ivSettingsIcon;
    @BindView(R.id.tv_settings_right_extra)
    TypeFaceTextView tvSettingsRightExtra;
    @BindView(R.id.tv_settings_right_value)
    TypeFaceTextView tvSettingsRightValue;
    @BindView(R.id.tv_settings_title)
    TypeFaceTextView tvSettingsTitle;

    private int iconResId;
    private int titleResId;
    /**
     * The state is only recorded here and does not change any view by itself; the methods that
     * show values keep it in step.
     */
    private ToggleState state;
    private Object data;
    /**
     * Captured in init before any colour change, so that setData can restore the normal colours
     * after a CRITICAL_LOW level has tinted the text.
     */
    private ColorStateList defaultRightValueColors;

    public SettingsRowItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributesArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SettingsRowItemControl
        );
        iconResId = attributesArray.getResourceId(0, 0);
        titleResId = attributesArray.getResourceId(1, 0);
        attributesArray.recycle();
    }

    public Object getData() {
        return data;
    }

    public String getRightValue() {
        return this.tvSettingsRightExtra.getText().toString();
    }

    public ToggleState getState() {
        return state;
    }

    /**
     * Maps each of the four battery levels to a colour resource; a null level throws at the
     * switch.
     */
    private int getBatteryColor(BatteryLevel level) {
        switch (level) {
            case CRITICAL_LOW:
                return ContextCompat.getColor(
                        getContext(),
                        R.color.primary_bright
                );
            case LOW:
                return ContextCompat.getColor(
                        getContext(),
                        R.color.app_report_parameter_manual
                );
            case MEDIUM:
                return ContextCompat.getColor(
                        getContext(),
                        R.color.app_report_parameter_interval
                );
            case FULL:
                return ContextCompat.getColor(
                        getContext(),
                        R.color.app_report_parameter_dp
                );
        }
        return 0;
    }

    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_settings_row_item, this, true);
        ButterKnife.bind(this);
        // This is read right after binding, before any setTextColor call, so it holds the layout's
        // own colours.
        defaultRightValueColors = tvSettingsRightValue.getTextColors();

        setSettingsIcon(iconResId);
        setSettingsTitle(titleResId);
        setState(ToggleState.OFF);
    }

    /**
     * When the row is hidden, the method returns early and leaves the values and state untouched;
     * otherwise isOn picks between the off label and the given values. For example,
     * updateRightValues(true, true, "5", "min") shows "5" with extra text "min" and sets the state
     * to ON.
     */
    public void updateRightValues(boolean isVisible, boolean isOn, String... rightValues) {
        if (!isVisible) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!isOn) {
            setRightValueOff();
        } else {
            setRightValues(rightValues);
        }
    }

    public void updateRightValuesOrOff(boolean isOn, String... rightValues) {
        updateRightValues(true, isOn, rightValues);
    }

    public void setRightValueOff() {
        // Shows the off string, hides the extra text and sets the state to OFF; setRightValueOn
        // mirrors this but shows the extra text again without changing its content.
        setRightValue(R.string.off);
        tvSettingsRightExtra.setVisibility(GONE);
        setState(ToggleState.OFF);
    }

    public void setRightValueOn() {
        setRightValue(R.string.on);
        tvSettingsRightExtra.setVisibility(VISIBLE);
        setState(ToggleState.ON);
    }

    public void setRightValueWithIcon(
            int drawableResId,
            int stringRes
    ) {
        setRightValue(stringRes);
        // The drawable is placed on the start side, so it follows the layout direction; passing 0
        // as drawableResId removes it.
        this.tvSettingsRightValue.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    @SuppressWarnings("ConstantConditions")
    public void setData(Object data) {
        this.data = data;

        // Data that is not a BatteryLevel is only stored, and the views are not changed.
        if (this.data instanceof BatteryLevel) {
            BatteryLevel batteryLevel = (BatteryLevel) this.data;

            // Every level except CRITICAL_LOW shows its own title string, removes any earlier icon
            // and restores the default colours, which undoes the critical styling.
            if (!batteryLevel.equals(BatteryLevel.CRITICAL_LOW)) {
                setRightValue(((BatteryLevel) this.data).getStrTitleRes());
                tvSettingsRightValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvSettingsRightValue.setTextColor(defaultRightValueColors);
            } else {
                // CRITICAL_LOW shows LOW's title string with an info icon, and tints both the text
                // and the icon with the CRITICAL_LOW colour; index 0 is the start drawable set on
                // the line above, so it is not null here.
                setRightValueWithIcon(R.drawable.adi_general_info, BatteryLevel.LOW.getStrTitleRes());
                tvSettingsRightValue.setTextColor(getBatteryColor(((BatteryLevel) this.data)));
                tvSettingsRightValue.getCompoundDrawablesRelative()[0]
                        .setColorFilter(
                                getBatteryColor(((BatteryLevel) this.data)),
                                PorterDuff.Mode.SRC_ATOP
                        );
            }
        }
    }

    public void setOnOffState(boolean state) {
        if (state) {
            setRightValueOn();
        } else {
            setRightValueOff();
        }
    }

    public void setRightExtraValue(String value) {
        this.tvSettingsRightExtra.setVisibility(VISIBLE);
        this.tvSettingsRightExtra.setText(value);
    }

    public void setRightValue(int stringRes) {
        this.tvSettingsRightValue.setVisibility(VISIBLE);
        this.tvSettingsRightValue.setText(stringRes);
    }

    public void setRightValue(String value) {
        this.tvSettingsRightValue.setVisibility(VISIBLE);
        this.tvSettingsRightValue.setText(value);
    }

    public void setRightValues(String... rightValues) {
        // The state becomes ON even when no values are given, and in that case the shown text
        // stays as it was.
        setState(ToggleState.ON);

        if (rightValues.length == 0) {
            return;
        }

        // Values after the second are ignored, and a single value sets only the main text, leaving
        // the extra text as it was.
        if (rightValues.length == 1) {
            setRightValue(rightValues[0]);
        } else {
            setRightValue(rightValues[0]);
            setRightExtraValue(rightValues[1]);
        }
    }

    public void setSettingsIcon(int iconRes) {
        this.ivSettingsIcon.setImageResource(iconRes);
    }

    public void setSettingsTitle(int titleRes) {
        this.tvSettingsTitle.setText(titleRes);
    }

    public void setState(ToggleState state) {
        this.state = state;
    }

    /**
     * Unlike setOnOffState, true here only sets the state to ON and leaves the shown text
     * unchanged, while false does the full off update.
     */
    public void setState(boolean state) {
        if (state) {
            setState(ToggleState.ON);
        } else {
            setRightValueOff();
        }
    }

    public enum ToggleState {
        OFF, ON;

        /**
         * The labels come from the same off and on strings that the row shows on its right side.
         */
        public String getLabel(Context context) {
            switch (this) {
                case OFF:
                    return context.getString(R.string.off);
                case ON:
                    return context.getString(R.string.on);
            }
            return "";
        }
    }
}
