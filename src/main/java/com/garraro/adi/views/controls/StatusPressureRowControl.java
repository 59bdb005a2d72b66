/*
 * Row that shows an icon, a title, a value and its unit, configured from XML attributes. The
 * constructor reads the icon, unit, title and horizontal padding before init inflates and binds
 * the layout, fills the views and sets the padding. Later, a value can be shown from a float, an
 * int or a string, all ending in the same text view, or replaced by an undefined or not-available
 * marker.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;


@SuppressWarnings("unused")
public class StatusPressureRowControl extends RelativeLayout {

    @BindView(R.id.iv_pressure_icon)
    ImageView ivPressureIcon;
    @BindView(R.id.tv_pressure_title)
    TypeFaceTextView tvPressureTitle;
    @BindView(R.id.tv_pressure_unit)
    TypeFaceTextView tvPressureUnit;
    @BindView(R.id.tv_pressure_value)
    TypeFaceTextView tvPressureValue;

    private int iconResId;
    private int unitResId;
    private int titleResId;
    private int paddingPx;

    public StatusPressureRowControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributesArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.StatusPressureRowControl
        );
        // Attributes are read by position, so these indexes must follow the order of
        // R.styleable.StatusPressureRowControl; missing ids default to 0 and the padding defaults
        // to 0 px.
        iconResId = attributesArray.getResourceId(0, 0);
        unitResId = attributesArray.getResourceId(3, 0);
        titleResId = attributesArray.getResourceId(2, 0);
        paddingPx = attributesArray.getDimensionPixelSize(1, 0);

        attributesArray.recycle();
    }

    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_status_pressure_control, this, true);
        ButterKnife.bind(this);

        setPressureIcon(iconResId);
        setPressureTitle(titleResId);
        setPressureUnit(unitResId);

        // Drops the extra font spacing above and below the text so the value sits tightly in its
        // row.
        this.tvPressureValue.setIncludeFontPadding(false);

        // Horizontal padding comes from the attribute, vertical padding from a fixed dimension
        int paddingPxValue = getResources().getDimensionPixelOffset(R.dimen.margin_x5);
        // This call replaces any padding set on the view in XML.
        setPadding(
                this.paddingPx,
                paddingPxValue,
                this.paddingPx,
                paddingPxValue
        );
    }

    public void showUndefinedValue() {
        this.tvPressureValue.setText(R.string.current_status_flush_cause_undefined);
    }

    public void showNaValue() {
        this.tvPressureValue.setText(R.string.na);
        // Only the not-available marker clears the unit; showUndefinedValue leaves the unit text
        // as it was.
        this.tvPressureUnit.setText("--");
    }

    public void setPressureIcon(int iconRes) {
        this.ivPressureIcon.setImageResource(iconRes);
    }

    public void setPressureTitle(int titleRes) {
        this.tvPressureTitle.setText(titleRes);
    }

    public void setPressureUnit(int unitRes) {
        this.tvPressureUnit.setText(unitRes);
    }

    public void setPressureUnit(String unit) {
        this.tvPressureUnit.setText(unit);
    }

    public void setPressureValue(float value) {
        // String.valueOf keeps Java's default float form, so 2.5f shows as "2.5" and 3f shows as
        // "3.0".
        this.setPressureValue(String.valueOf(value));
    }

    public void setPressureValue(int value) {
        this.setPressureValue(String.valueOf(value));
    }

    public void setPressureValue(String value) {
        this.tvPressureValue.setText(value);
    }
}
