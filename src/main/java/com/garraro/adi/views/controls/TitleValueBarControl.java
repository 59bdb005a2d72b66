/*
 * Compound view that shows a title and a value side by side. The title comes from a resource
 * attribute, and a font attribute sets the title's typeface, defaulting to a bundled OpenSans bold
 * file. The float, int and String setters all end in the String setter, which remembers the last
 * value. setEnabled uses that value to reshow it or to show "--" instead.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import java.text.DecimalFormat;

public class TitleValueBarControl extends RelativeLayout {
	private int titleResId;

	@BindView(R.id.tv_bar_title)
	TypeFaceTextView tvBarTitle;
	@BindView(R.id.tv_bar_value)
	TypeFaceTextView tvBarValue;

	private String barValue;
	private String fontName;

	public TitleValueBarControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initViews();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleValueBarControl);
		// The title reads 0 when the attribute is absent.
		titleResId = a.getResourceId(1, 0);
		this.fontName = a.getString(0);
		// A null or empty font attribute falls back to the OpenSans bold file name.
		if (this.fontName == null || this.fontName.isEmpty()){
			this.fontName = "OpenSans-Bold.ttf";
		}
		a.recycle();
	}

	// Set Custom TypeFace :
	private void setFontName(String fontName) {
		// Only the title gets the custom typeface; the value keeps the layout's font.
		tvBarTitle.setCustomTypeFace(fontName);
	}

	public void initViews() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.layout_status_title_value_control, this, true);

		ButterKnife.bind(this);

		// Starting from an empty string lets setEnabled call isEmpty before any value is set and
		// show "--".
		barValue = "";
		// Set Bar Settings
		setTitle(titleResId);
		setFontName(fontName);
	}

	public void setBarValue(float value) {
		// "#.##" keeps up to two decimals and drops trailing zeros. For example, 3.14159 shows
		// "3.14", 2.5 shows "2.5" and 7.0 shows "7".
		DecimalFormat format = new DecimalFormat("#.##");
		setBarValue(format.format(value));
	}

	public void setBarValue(int value) {
		setBarValue(String.valueOf(value));
	}

	public void setBarValue(String value) {
		this.barValue = value;
		tvBarValue.setText(value);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (enabled && !barValue.isEmpty()) {
			setBarValue(barValue);
		} else {
			tvBarValue.setText("--");
		}
	}

	public void setTitle(int resId) {
		tvBarTitle.setText(resId);
	}
}
