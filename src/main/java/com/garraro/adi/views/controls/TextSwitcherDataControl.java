/*
 * Compound view that steps through a string array in a TextSwitcher with previous and next arrows,
 * wrapping at both ends. The constructor reads attributes for the array and the background, text
 * and arrow colours, then inflates, binds, loads the array and starts at its middle entry. Each
 * click changes currentIndex, picks slide animations for the direction, shows the entry and posts
 * a ReportGroupEvent. The event uses the ReportGroupType constant at that same position.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.logging.MainThreadLogger;

import com.garraro.adi.R;
import com.garraro.adi.enums.ReportGroupType;
import com.garraro.adi.views.TypeFaceTextView;

import events.ReportGroupEvent;

public class TextSwitcherDataControl extends RelativeLayout {
	@BindView(R.id.ib_prev_group)
	ImageButton ibPrevGroup;
	@BindView(R.id.ts_group_switcher)
	TextSwitcher tsGroupSwitcher;
	@BindView(R.id.ib_next_group)
	ImageButton ibNextGroup;
	@BindView(R.id.v_root)
	RelativeLayout vRoot;

	private int dataArrayResId;
	private int backgroundColorRes;
	private int textColorRes;
	int arrowsColorRes;
	/**
	 * currentIndex stays -1 until initViews sets it to the middle of the array. groupCount holds
	 * the array length and bounds the wrap-around.
	 */
	int currentIndex = -1, groupCount;

	public TextSwitcherDataControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initViews();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextSwitcherDataControl);
		// Missing attributes fall back to the default group array, mid-gray background and white
		// text. A missing arrow colour reads as 0.
		dataArrayResId = a.getResourceId(2, R.array.group_array);
		backgroundColorRes = a.getResourceId(1, R.color.app_color_mid_gray);
		textColorRes = a.getResourceId(3, R.color.white);
		arrowsColorRes = a.getResourceId(0, 0);
		a.recycle();
	}

	public void initViews() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.layout_text_switcher_control, this, true);

		ButterKnife.bind(this);

		this.setControlBackgroundColor(this.backgroundColorRes);
		this.setDataSource(
				getContext().getResources().getStringArray(this.dataArrayResId));

		// Both fields take the array length and currentIndex is then halved. For example, 5
		// entries give groupCount 5 and index 2, and 4 entries give index 2.
		currentIndex = groupCount = dataSource.length;
		currentIndex = currentIndex / 2;

		// Resource ids are positive, so 0 means no arrow colour was given and the layout's own
		// tint stays.
		if (arrowsColorRes > 0) {
			setArrowsColor(arrowsColorRes);
		}

		this.setupSwitcher();
	}

	private void setupSwitcher() {
		// Set Item Factory :
		tsGroupSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TypeFaceTextView textView = (TypeFaceTextView)
						LayoutInflater
								.from(getContext())
								.inflate(R.layout.layout_text_view_switcher_item, null);
				textView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));

				if (dataSource != null && dataSource.length > 0) {
					textView.setText(dataSource[dataSource.length / 2]);
				}
				return textView;
			}
		});

		// Default Animation
		this.setAnimations(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
	}

	/**
	 * The out animation id comes first. Both animations are reloaded on each call, so every click
	 * sets a fresh direction before the text changes.
	 */
	private void setAnimations(int outId, int inId) {
		Animation inAnimation = AnimationUtils.loadAnimation(getContext(), inId);
		Animation outAnimation = AnimationUtils.loadAnimation(getContext(), outId);

		tsGroupSwitcher.setOutAnimation(outAnimation);
		tsGroupSwitcher.setInAnimation(inAnimation);
	}

	private void setArrowsColor(int colorRes) {
		ibNextGroup.setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
		ibPrevGroup.setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Filled by setDataSource in initViews before currentIndex and the factory read it.
	 */
	private String[] dataSource;

	public void setControlBackgroundColor(int colorRes) {
		vRoot.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
	}

	private void setDataSource(String[] dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Next moves forward and wraps past the end to 0, sliding left. Previous moves back and wraps
	 * below 0 to groupCount - 1, sliding right. With 5 entries, next from 4 gives 0 and previous
	 * from 0 gives 4.
	 */
	@OnClick({R.id.ib_prev_group, R.id.ib_next_group})
	public void onViewClicked(View view) {
		switch (view.getId()) {

			case R.id.ib_next_group:
				currentIndex++;
				if (currentIndex >= groupCount) {
					currentIndex = 0;
				}
				setAnimations(R.anim.out_to_left, R.anim.in_from_right);
				break;

			case R.id.ib_prev_group:
				currentIndex--;
				if (currentIndex < 0) {
					currentIndex = groupCount - 1;
				}
				setAnimations(R.anim.out_to_right, R.anim.in_from_left);
				break;
		}

		// The text and the ReportGroupType constant are both taken at currentIndex, so the array
		// order lines up with the enum order.
		tsGroupSwitcher.setText(dataSource[currentIndex]);
		MainThreadLogger.getInstance().logError(new ReportGroupEvent(ReportGroupType.values()[currentIndex]));
	}
}
