/*
 * Shows a site's name and controller state in a one-line bar whose colors and status icon follow
 * that state. Callers normally use setSiteStatusBarTitle, which builds the text and then calls
 * setSiteStatusBarState. setSiteStatusBarState can also be called alone to restyle the bar without
 * changing its text. OFFLINE is the one state checked for: it gets bold status text, a disabled
 * title and a gray background.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.views.ImageViewState;
import com.garraro.adi.views.TypeFaceTextView;

public class ControllerStatusBarControl extends RelativeLayout {
    @BindView(R.id.iv_site_status)
    ImageViewState ivSiteStatus;
    @BindView(R.id.tv_site_title)
    TypeFaceTextView tvSiteTitle;
    @BindView(R.id.v_root)
    RelativeLayout vRoot;

    public ControllerStatusBarControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because binding looks up the child
     * views by id. The constructor calls this once.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_controller_status_bar, this, true);
        ButterKnife.bind(this);
    }

    public void setSiteStatusBarTitle(String siteName, ControllerState controllerState) {
        // A name longer than 20 characters is cut to its first 20 plus "...", so a 25-character
        // name shows as 23 characters. siteName must not be null.
        String siteNameCropped = (siteName.length() > 20) ? siteName.subSequence(0, 20) + "..." : siteName;

        // An empty extra adds nothing; otherwise the extra and a trailing space are placed before
        // the state label.
        String lastSwCloudText = controllerState.extra().isEmpty() ? "" : controllerState.extra() + " ";
        String text = String.format(getContext().getString(R.string.MainScreen_site_name_bar), siteNameCropped, lastSwCloudText + controllerState.getValue(getContext()));
        Log.i("setSiteStatusBarTitle", text);
        SpannableString spanString = new SpannableString(text);
        if (controllerState.equals(ControllerState.OFFLINE)) {
            // Bold the status part that follows the "- " separator
            int startIndex = spanString.toString().indexOf("- ");
            // The span starts at the dash itself, so "- " is bolded along with the status. The
            // formatted string must contain "- " for this to work.
            spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, spanString.length(), 0);
        }
        tvSiteTitle.setText(spanString);
        setSiteStatusBarState(controllerState);
    }

    public void setSiteStatusBarState(ControllerState controllerState) {
        tvSiteTitle.setEnabled(!controllerState.equals(ControllerState.OFFLINE));
        vRoot.setBackgroundColor(!controllerState.equals(ControllerState.OFFLINE) ? ContextCompat.getColor(getContext(), R.color.primary_bright) : ContextCompat.getColor(getContext(), R.color.app_color_gray));
        // The enum ordinal is used as the icon's state index, so reordering the ControllerState
        // constants changes which image each state shows.
        ivSiteStatus.setState(controllerState.ordinal());
    }
}
