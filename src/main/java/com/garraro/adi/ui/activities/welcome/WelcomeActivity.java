/*
 * Welcome screen that fills its subtitle by formatting welcome_subtitle with "ADI-BLE". The back
 * button and the OK button both call finishAffinity; OK then opens SystemUnitActivity.
 */
package com.garraro.adi.ui.activities.welcome;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import ui.base.BaseActivity;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;

public class WelcomeActivity extends BaseActivity {

  @BindView(R.id.bt_welcome_ok)
  TypeFaceButton btWelcomeOk;

  @BindView(R.id.tv_subtitle)
  TypeFaceTextView subtitle;

  @Override
  public void onBackPressed() {
    // finishAffinity after the normal back handling also finishes the activities below this one
    // with the same affinity, so back leaves the app's task instead of returning to an earlier
    // screen.
    super.onBackPressed();
    finishAffinity();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);

    // init butterknife
    ButterKnife.bind(this);
    subtitle.setText(String.format(getString(R.string.welcome_subtitle), "ADI-BLE"));
  }

  @OnClick
  public void onViewClicked(View view) {
    // Finishes this activity and those below it with the same affinity, then opens
    // SystemUnitActivity.
    finishAffinity();
    openActivity(SystemUnitActivity.class);
  }
}
