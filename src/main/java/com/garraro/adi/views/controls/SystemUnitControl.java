/*
 * Compound view that lets the user pick metric or US units with two radio buttons and stores the
 * choice in the app preferences. The constructor reads the styled attributes before initViews,
 * because initViews uses the title resource and the transparency flag. Butter Knife binding has to
 * follow inflation, since the bound fields live in the inflated layout. The stored unit uses 1 for
 * metric and 2 for US, both when setting the initial selection and when saving a change.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.attrs.AppPreferences;
import app.log.Logger;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceRadioButton;
import com.garraro.adi.views.TypeFaceTextView;

public class SystemUnitControl extends LinearLayout {
    @BindView(R.id.root)
    ConstraintLayout vRoot;
    @BindView(R.id.tv_system_unit_header)
    TypeFaceTextView tvSystemUnitHeader;
    @BindView(R.id.rb_unit_metric)
    TypeFaceRadioButton rbUnitMetric;
    @BindView(R.id.rb_unit_us)
    TypeFaceRadioButton rbUnitUs;
    @BindView(R.id.rg_system_units)
    RadioGroup rgSystemUnits;

    /**
     * Title string resource, or -1 when the attribute is absent, which makes initViews hide the
     * header.
     */
    private int titleResId;

    boolean transparent;

    public SystemUnitControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SystemUnitControl);
        // Styleable indices are positional: 1 supplies the title resource and 0 the transparency
        // flag.
        titleResId = a.getResourceId(1, -1);
        transparent = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Maps the checked button id to a stored unit: the US button gives 2 and any other id gives 1.
     * A cleared group reports -1 and therefore also stores metric.
     */
    private static void onUnitChecked(final RadioGroup group, final int checkedId) {
        int systemUnit;
        if (checkedId == R.id.rb_unit_us) {
            Logger.logErrorMessage("SystemUnitControl Select >> US");
            systemUnit = 2;
        } else {
            Logger.logErrorMessage("SystemUnitControl Select >> METRIC");
            systemUnit = 1;
        }
        AppPreferences.getInstance().setSystemUnit(systemUnit);
    }

    public void initViews() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_system_unit_config, this, true);

        ButterKnife.bind(this);

        // A transparent control drops the layout's background and padding so it blends into its
        // parent.
        if (this.transparent){
            this.vRoot.setBackground(null);
            this.vRoot.setPadding(0,0,0,0);
        }

        // With no title the header is set to GONE, so it takes no space instead of leaving a blank
        // row.
        if (titleResId != -1) {
            setTitle(titleResId);
        }else {
            tvSystemUnitHeader.setVisibility(GONE);
        }

        // Set Current Selected Value
        final int rbIdToCheck = AppPreferences.getInstance().getSystemUnit() == 1 ? R.id.rb_unit_metric : R.id.rb_unit_us;
        // The saved unit is checked before the listener is attached, so restoring it does not
        // write back to preferences.
        rgSystemUnits.check(rbIdToCheck);

        // Change Event
        rgSystemUnits.setOnCheckedChangeListener(unitChangeListener);
    }

    /**
     * Field initializers run after the superclass constructor and before readAttributes and
     * initViews, so this listener is already set when initViews attaches it.
     */
    RadioGroup.OnCheckedChangeListener unitChangeListener = (group, checkedId) -> {
        onUnitChecked(group, checkedId);
    };

    public void setTitle(int resId) {
        tvSystemUnitHeader.setText(resId);
    }
}
