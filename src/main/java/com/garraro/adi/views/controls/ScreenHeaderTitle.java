/*
 * Header widget that inflates a layout holding an icon, a title, two subtitles and a progress bar,
 * then applies settings read from XML attributes. The constructor reads the attributes into fields
 * first and only then inflates and binds, because init depends on those fields. Afterwards, public
 * setters let callers change the icon, the texts, the title size and the progress, and start or
 * stop a rotating icon animation.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;


public class ScreenHeaderTitle extends LinearLayout {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_header_sub_title)
    TypeFaceTextView tvHeaderSubTitle;
    @BindView(R.id.tv_header_sub_title2)
    TypeFaceTextView tvHeaderSubTitle2;
    @BindView(R.id.tv_header_title)
    TypeFaceTextView tvHeaderTitle;
    @BindView(R.id.iv_header_icon)
    ImageView ivHeaderIcon;

    /**
     * Values cached by readAttributes for init: a zero resource id means unset, and a titleSize of
     * -1 means no size was given.
     */
    private int iconResId;
    private int titleResId;
    private int subTitleResId;
    private float titleSize;
    private boolean showTitle, showSubTitle;

    public ScreenHeaderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        init();
    }

    public Drawable getDrawable() {
        return this.ivHeaderIcon.getDrawable();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_screen_header_title, this, true);
        ButterKnife.bind(this);

        // The icon is set even when iconResId is 0, whereas the title and subtitle are skipped
        // when their ids are unset.
        setIcon(iconResId);

        if (titleResId > 0) setTitle(titleResId);
        if (subTitleResId > 0) setSubTitle(subTitleResId);
        // getDimension returns pixels, so the size is converted with MyApp.pxToDp before
        // setTextSize, whose default unit is scaled pixels.
        if (titleSize > -1) tvHeaderTitle.setTextSize(MyApp.pxToDp(titleSize));

        // showTitle defaults to true and showSubTitle to false, so each changes visibility only
        // when its attribute differs from that default.
        if (!showTitle) tvHeaderTitle.setVisibility(GONE);
        if (showSubTitle) tvHeaderSubTitle.setVisibility(VISIBLE);

        // Lets a subtitle that is too long scroll inside its view.
        tvHeaderSubTitle.setMovementMethod(new ScrollingMovementMethod());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributesArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ScreenHeaderTitle
        );
        // Attributes are read by position in the styleable array, not by name, so these indexes
        // must match the order of R.styleable.ScreenHeaderTitle.
        iconResId = attributesArray.getResourceId(0, 0);
        titleResId = attributesArray.getResourceId(4, 0);
        subTitleResId = attributesArray.getResourceId(3, 0);
        titleSize = attributesArray.getDimension(5, -1);
        showTitle = attributesArray.getBoolean(1, true);
        showSubTitle = attributesArray.getBoolean(2, false);

        // The TypedArray must not be used after it is recycled.
        attributesArray.recycle();
    }

    public void setIcon(int iconRes) {
        this.ivHeaderIcon.setImageResource(iconRes);

        // The tint is reset to null for every icon except the placeholder drawable, so a tint left
        // by an earlier placeholder does not carry over to the next icon.
        ColorStateList tint = null;
        if (iconRes == R.drawable.adi_system_list_no_image) {
            tint = ColorStateList.valueOf(getResources().getColor(R.color.primary_bright));
        }
        ImageViewCompat.setImageTintList(this.ivHeaderIcon, tint);
    }

    public void setProgressBar(int value) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(value);
    }

    /**
     * Stopping clears the animation with setAnimation(null); starting loads R.anim.rotate again on
     * each call.
     */
    public void setIconAnimating(boolean isAnimate) {
        if (!isAnimate) {
            ivHeaderIcon.setAnimation(null);
        } else {
            Animation rotate = AnimationUtils.loadAnimation(getContext(),
                    R.anim.rotate);
            ivHeaderIcon.startAnimation(rotate);
        }
    }

    public void setSubTitle(int stringRes) {
        this.tvHeaderSubTitle.setText(stringRes);
    }

    public void setSubTitleFormatted(int stringRes, Object... formatArgs) {
        this.tvHeaderSubTitle.setText(getContext().getString(stringRes, formatArgs));
    }

    public void setSubTitle(String value) {
        this.tvHeaderSubTitle.setText(value);
    }

    public void setSubTitle2(int stringRes) {
        this.tvHeaderSubTitle2.setText(stringRes);
    }

    public void setSubTitle2(String value) {
        // An empty string is ignored and leaves the earlier text and visibility in place; a null
        // value throws here.
        if (value.isEmpty())
            return;

        this.tvHeaderSubTitle2.setText(value);
        this.tvHeaderSubTitle2.setVisibility(VISIBLE);
    }

    public void setTitle(int stringRes) {
        this.tvHeaderTitle.setText(stringRes);
    }

    public void setTitleFormatted(int stringRes, Object... formatArgs) {
        this.tvHeaderTitle.setText(getContext().getString(stringRes, formatArgs));
    }

    public void setTitle(String value) {
        this.tvHeaderTitle.setText(value);
    }

    public void setTitleTextSize(int valueResId) {
        this.tvHeaderTitle.setTextSize(MyApp.dimenToDp(valueResId));
    }

    public void setUppercaseTitle(int stringRes) {
        // toUpperCase without a locale argument uses the device's default locale.
        this.tvHeaderTitle.setText(getContext().getString(stringRes).toUpperCase());
    }
}
