/*
 * Builds a toolbar with a left slot (icon or text), a center slot (plain title, editable title or
 * a logo loaded from a URL), a right slot (icon or button), and a bottom image or subtitle. All of
 * these are inflated from one layout and bound with ButterKnife. Each slot's setters show the
 * chosen view and hide its alternative, and initView starts with every optional part hidden.
 * Clicks go through onClick to a single ControlCallback: left views call resume, right views call
 * pause, the bottom image calls stop2, and the center title or its parent calls stop2 or start2
 * depending on which bottom view is showing.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.callbacks.ControlCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;

import com.squareup.picasso.Picasso;

public class CustomToolbar extends Toolbar implements View.OnClickListener {
    @BindView(R.id.left_bt_toolbar_action)
    TypeFaceButton leftText;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.left_ib_toolbar_action)
    AppCompatImageButton leftIcon;
    @BindView(R.id.center_tv_screen_title)
    TypeFaceTextView centerText;
    @BindView(R.id.center_et_screen_title)
    TypeFaceEditText centerView;
    @BindView(R.id.right_iv_back_action)
    AppCompatImageView rightIcon;
    @BindView(R.id.icon_rtu)
    ImageView rtu;
    @BindView(R.id.right_button)
    TypeFaceButton rightButton;
    @BindView(R.id.center_logo)
    ImageView centerLogo;
    @BindView(R.id.bottom_logo)
    ImageView bottomImage;
    @BindView(R.id.bottom_sub_title)
    TypeFaceTextView bottomSubTitle;
    /**
     * Receives every routed click. It must be set before any bound view is clicked, because
     * onClick calls it without a null check.
     */
    private ControlCallback itemClickListener;
    @BindView(R.id.v_center_parent)
    RelativeLayout vCenterParent;
    /**
     * Cached density factor; 0 means it has not been computed yet.
     */
    private float density = 0;
    TextWatcher centerViewWatcher;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_tool_bar, this, true);
        // Binding must follow the inflate, because the views it looks up exist only once the
        // layout is attached.
        ButterKnife.bind(this);

        // Reads root, so it must come after binding. It gives a white fill with a light grey
        // stroke 1dp wide.
        setRootStyle(Color.WHITE, ContextCompat.getColor(getContext(), R.color.app_color_light_gray));

        leftIcon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerView.setOnClickListener(this);
        bottomImage.setOnClickListener(this);
        vCenterParent.setOnClickListener(this);
        centerText.setOnClickListener(this);

        setLeftIconEnabled(false);
        setLeftTextEnabled(false);
        setRightIconEnabled(false);
        setRightButtonEnabled(false);
        setCenterViewEnabled(false);
        setCenterTextEnabled(false);
        setBottomViewEnabled(false);
    }

    /**
     * densityDpi is divided by the 160 dpi baseline. A 480 dpi screen gives 3.0, so dpToPx(1)
     * returns 3.
     */
    private float getScale() {
        if (density == 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            density = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        }
        return density;
    }

    public float dpToPx(final float dp) {
        return dp * getScale();
    }

    /**
     * A visible bottom image means stop2, and a visible subtitle means start2. If neither is
     * shown, the click does nothing. isShown also requires every ancestor to be visible.
     */
    private void handleCenterClick() {
        if (bottomImage.isShown()) {
            itemClickListener.stop2();
        } else if (bottomSubTitle.isShown()) {
            itemClickListener.start2();
        }
    }

    /**
     * Expects root's background to be a LayerDrawable whose background layer is a
     * GradientDrawable. The 1dp stroke is converted to pixels and truncated to an int.
     */
    public void setRootStyle(int fill, int stroke) {
        LayerDrawable d1 = (LayerDrawable) root.getBackground();
        GradientDrawable d2 = (GradientDrawable) d1.findDrawableByLayerId(R.id.background);
        d2.setStroke((int) dpToPx(1), stroke);
        d2.setColor(fill);
    }

    public void setLeftTextWithColor(int stringId, int colorId) {
        setLeftText(stringId);
        leftText.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void showRtuIcon() {
        rtu.setVisibility(VISIBLE);
        rtu.setOnClickListener(v -> {
        });
    }

    public void setRightButtonWithColor(int stringId, int colorId) {
        setRightButton(stringId);
        rightButton.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public String getCenterText() {
        return centerText.getText().toString();
    }

    public EditText getCenterView() {
        return centerView;
    }

    public String getCenterViewText() {
        return centerView.getText().toString();
    }

    public ImageButton getLeftIcon() {
        return leftIcon;
    }

    public Button getLeftText() {
        return leftText;
    }

    public ControlCallback getOnItemClickListener() {
        return itemClickListener;
    }

    public AppCompatImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public void onClick(View v) {
        // The editable center field has no case here, so its clicks are ignored even when
        // setCenterViewClickable(true) registers this listener.
        switch (v.getId()) {
            case R.id.left_ib_toolbar_action:
            case R.id.left_bt_toolbar_action:
                itemClickListener.resume();
                break;
            case R.id.right_iv_back_action:
            case R.id.right_button:
                itemClickListener.pause();
                break;
            case R.id.bottom_logo:
                itemClickListener.stop2();
                break;
            case R.id.v_center_parent:
            case R.id.center_tv_screen_title:
                handleCenterClick();
                break;

        }
    }

    /**
     * Showing the image and hiding the subtitle makes later center clicks call stop2.
     */
    public void setBottomIcon(int iconId) {
        bottomImage.setImageResource(iconId);
        setBottomViewEnabled(true);
        setCenterSubTextEnabled(false);
    }

    public void setBottomViewEnabled(boolean enabled) {
        bottomImage.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    /**
     * Picasso loads the image asynchronously, while the center text is hidden at once. A later
     * setCenterText call hides the logo again.
     */
    public void setCenterLogo(String imageUrl) {
        centerText.setVisibility(View.GONE);
        centerLogo.setVisibility(View.VISIBLE);
        Picasso.with(getContext())
                .load(imageUrl)
                .into(centerLogo);
    }

    public void setCenterSubTextEnabled(boolean enabled) {
        bottomSubTitle.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    public void setCenterText(int stringId) {
        centerText.setText(stringId);
        setCenterViewEnabled(false);
        setCenterTextEnabled(true);
        centerLogo.setVisibility(View.GONE);
    }

    public void setCenterText(String value) {
        centerText.setText(value);
        setCenterViewEnabled(false);
        setCenterTextEnabled(true);
        centerLogo.setVisibility(View.GONE);
    }

    public void setCenterTextColor(int color) {
        centerText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setCenterTextEnabled(boolean enabled) {
        centerText.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    /**
     * Fills the editable field, but setCenterText then hides it and shows the same string as plain
     * text. With the subtitle shown and the bottom image hidden, center clicks then call start2.
     */
    public void setCenterView(String text) {
        centerView.setText(text);
        setCenterText(text);
        setCenterSubTextEnabled(true);
        setBottomViewEnabled(false);
    }

    public void setCenterViewClickable(boolean ans) {
        centerView.setOnClickListener(ans ? this : null);
    }

    public void setCenterViewEnabled(boolean enabled) {
        centerView.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    /**
     * The watcher is created once and the same instance is reused, so disabling can remove it. Its
     * callbacks are empty. Disabling before any enable does nothing.
     */
    public void setCenterViewListenerEnabled(boolean enabled) {
        if (enabled) {
            if (centerViewWatcher == null) {
                centerViewWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
            }
            centerView.addTextChangedListener(centerViewWatcher);
        } else {
            if (centerViewWatcher != null) {
                centerView.removeTextChangedListener(centerViewWatcher);
            }
        }
    }

    /**
     * Clears any tint list so the drawable's own colours show. A colour filter from
     * setLeftIconColor is separate and stays in place.
     */
    public void setLeftIcon(int resource) {
        leftIcon.setImageResource(resource);
        setLeftTextEnabled(false);
        setLeftIconEnabled(true);
        ImageViewCompat.setImageTintList(leftIcon, null);
    }

    public void setLeftIconColor(int color) {
        leftIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setLeftIconColorRes(int colorRes) {
        leftIcon.setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
    }

    public void setLeftIconEnabled(boolean enabled) {
        leftIcon.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    /**
     * Each setLeftText overload hides the icon and shows the text, switching the left slot over to
     * text.
     */
    public void setLeftText(int text) {
        leftText.setText(text);
        setLeftIconEnabled(false);
        setLeftTextEnabled(true);
    }

    public void setLeftText(Spanned text) {
        leftText.setText(text);
        setLeftIconEnabled(false);
        setLeftTextEnabled(true);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        setLeftIconEnabled(false);
        setLeftTextEnabled(true);
    }

    public void setLeftTextEnabled(boolean enabled) {
        leftText.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(ControlCallback listener) {
        itemClickListener = listener;
    }

    public void setOnLongClick(View.OnLongClickListener listener) {
        centerText.setOnLongClickListener(listener);
    }

    /**
     * Each setRightButton overload shows the button and hides the right icon.
     */
    public void setRightButton(int text) {
        rightButton.setText(text);
        setRightButtonEnabled(true);
        setRightIconEnabled(false);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
        setRightButtonEnabled(true);
        setRightIconEnabled(false);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightButton.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    /**
     * Only toggles clickability; the button stays visible and keeps its colour.
     */
    public void setRightButtonState(boolean enabled) {
        rightButton.setClickable(enabled);
    }

    /**
     * A resource of 0 hides the icon instead of loading an image. The right button is hidden
     * either way.
     */
    public void setRightIcon(int resource) {
        if (resource != 0) {
            rightIcon.setImageResource(resource);
        }
        setRightIconEnabled(resource != 0);
        setRightButtonEnabled(false);
        ImageViewCompat.setImageTintList(rightIcon, null);
    }

    public void setRightIconColor(int color) {
        rightIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setRightIconColorRes(int colorRes) {
        rightIcon.setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
    }

    public void setRightIconEnabled(boolean enabled) {
        rightIcon.setVisibility(enabled ? VISIBLE : View.GONE);
    }

    /**
     * Pairs the enabled state with a tint: the primary colour when enabled, grey when disabled.
     */
    public void setRightIconState(boolean enabled) {
        rightIcon.setEnabled(enabled);
        setRightIconColorRes(enabled ? R.color.primary_bright : R.color.app_color_gray);
    }

    /**
     * Starts the rotate animation on the right icon. Disabling sets the view's animation to null.
     */
    public void setRightProgressEnabled(boolean enabled) {
        if (enabled) {
            Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            rightIcon.startAnimation(an);
        } else {
            rightIcon.setAnimation(null);
        }
    }

    /**
     * Takes a colour value directly, whereas setCenterTextColor takes a colour resource id.
     */
    public void setTextColor(int color) {
        centerText.setTextColor(color);
    }
}
