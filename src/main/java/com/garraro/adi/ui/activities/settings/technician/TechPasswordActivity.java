/*
 * Gates the technician screens behind a code typed on a custom keyboard. Digits go into the code
 * panel. On PASS, it opens the screen that NavigatorFactory picks for the active controller's type
 * and the Technician source, then finishes. Each digit first resets the header icon to gray, and a
 * WRONG result turns it red.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.NavigatorFactory;
import com.garraro.adi.logic.controllers.enums.ScreenSource;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.Code4DigitPanelViewControl;
import com.garraro.adi.views.keyboard.CustomKeyboard;
import com.garraro.adi.views.keyboard.KeyboardAdapter;

import app.base.ControllerStatusActivity;

public class TechPasswordActivity extends ControllerStatusActivity {

	/**
	 * Static pass-through to the private setHeaderTint, used by the keyboard listener below.
	 */
	static void forwardHeaderTint(TechPasswordActivity activity, int colorRes) {
		activity.setHeaderTint(colorRes);
	}
	@BindView(R.id.iv_tech_header_icon)
	ImageView ivTechHeaderIcon;

	@BindView(R.id.toolbar)
	CustomToolbar toolbar;
	@BindView(R.id.c4_digit_Tech_pass)
	Code4DigitPanelViewControl c4DigitTechPass;
	@BindView(R.id.keyboard)
	CustomKeyboard mKeyboardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_panel);
		ButterKnife.bind(this);

		setupToolbarWithTitle(R.string.tech_settings_title, toolbar);

		mKeyboardView.setKeyListener(new KeyboardAdapter.KeyListener() {
			@Override
			public void onDigit(String digit) {
				// The entered digit is part of the technician password and is not logged.
				Log.w(tag2, "onKey");
				forwardHeaderTint(TechPasswordActivity.this, R.color.app_color_mid_gray);
				// Results other than PASS and WRONG change nothing here.
				switch (c4DigitTechPass.enterDigit(digit)) {
					case PASS:
						// A PASS while the controller is disconnected stops here without opening
						// the next screen.
						if (checkControllerDisconnected())
							return;

						Class<?> destinationClass = NavigatorFactory.navigate(SiteManager.getInstance().getActiveController().controllerType, ScreenSource.Technician);
						startActivityOf(destinationClass);
						// Finishing removes the password screen, so going back does not return to
						// it.
						finish();
						break;

					case WRONG:
						forwardHeaderTint(TechPasswordActivity.this, R.color.red_alert);
						break;
					default:
						break;
				}
			}

			@Override
			public void onClear() {
				Log.w(tag2, "onClear");
				c4DigitTechPass.reset();
			}

			@Override
			public void onBackspace() {
				Log.w(tag2, "onDelete");
				c4DigitTechPass.onBackspace();
			}
		}
		);
	}

	/**
	 * SRC_ATOP paints the resolved color over the icon's visible pixels only.
	 */
	private void setHeaderTint(int colorRes) {
		ivTechHeaderIcon.setColorFilter(ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_ATOP);
	}
}
