/*
 * Bottom navigation bar of six radio tabs in a RadioGroup, with an alerts badge laid over it. When
 * the checked tab changes, onCheckedChanged gives every tab its checked or plain icon and passes a
 * MenuItemSelectedEvent to MainThreadLogger. The badge's x position is computed after layout from
 * the bar width and a tab count. setWaterMeterTabState shows or hides the sixth tab and sets the
 * group's weight sum, which resetBadgePosition later reads back as that count.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.MenuItem;
import com.garraro.adi.views.RadioButtonCentered;
import com.garraro.adi.views.TypeFaceTextView;

import events.MenuItemSelectedEvent;

public class BottomNavMenuControl extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {


    /**
     * Tab ids in display order; setPageIndicator indexes into this array, so positions 0 to 5 are
     * valid and any other value throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] radioButtonIds = {
            R.id.rb_1, R.id.rb_2,
            R.id.rb_3, R.id.rb_4,
            R.id.rb_5, R.id.rb_6
    };
    @BindView(R.id.rb_1)
    RadioButtonCentered rb1;
    @BindView(R.id.rb_2)
    RadioButtonCentered rb2;
    @BindView(R.id.rb_3)
    RadioButtonCentered rb3;
    @BindView(R.id.rb_4)
    RadioButtonCentered rb4;
    @BindView(R.id.rb_5)
    RadioButtonCentered rb5;
    @BindView(R.id.rb_6)
    RadioButtonCentered rb6;
    @BindView(R.id.rg_nav_tabs)
    RadioGroup rgNavTabs;
    @BindView(R.id.tv_alerts_badge)
    TypeFaceTextView tvAlertsBadge;

    public BottomNavMenuControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void resetBadgePosition() {
        // Reuses the group's weight sum, 6 or 5 after setWaterMeterTabState, as the tab count; the
        // cast truncates it to an int.
        setBadgePosition((int) rgNavTabs.getWeightSum());
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_nav_menu, this, true);
        ButterKnife.bind(this);
        // The listener is attached before check(R.id.rb_1) so that call, when it changes the
        // checked id, runs the same icon and event logic as a tap.
        rgNavTabs.setOnCheckedChangeListener(this);

        rgNavTabs.check(R.id.rb_1);

        // Uniform auto-size scales the badge text to fit its bounds as the count grows.
        tvAlertsBadge.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        // Positions the badge for all six tabs until setWaterMeterTabState says otherwise.
        setBadgePosition(6);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Stays UNDEFINED when the checked id matches no case, e.g. -1 after the group is cleared.
        MenuItem menuItem = MenuItem.UNDEFINED;

        // Switches on the group's current checked id instead of the checkedId argument.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_1:
                rb1.setRbButtonDrawable(R.drawable.ic_adi_main_home_red_checked);
                rb2.setRbButtonDrawable(R.drawable.ic_adi_main_dashboard);
                rb3.setRbButtonDrawable(R.drawable.ic_adi_main_alarms);
                rb4.setRbButtonDrawable(R.drawable.ic_adi_main_analitics);
                rb5.setRbButtonDrawable(R.drawable.ic_adi_main_schedule);
                rb6.setRbButtonDrawable(R.drawable.ic_adi_main_water_meter);

                menuItem = MenuItem.ONLINE_STATUS;
                break;
            case R.id.rb_2:
                rb1.setRbButtonDrawable(R.drawable.ic_adi_main_home);
                rb2.setRbButtonDrawable(R.drawable.ic_adi_main_dashboard_checked);
                rb3.setRbButtonDrawable(R.drawable.ic_adi_main_alarms);
                rb4.setRbButtonDrawable(R.drawable.ic_adi_main_analitics);
                rb5.setRbButtonDrawable(R.drawable.ic_adi_main_schedule);
                rb6.setRbButtonDrawable(R.drawable.ic_adi_main_water_meter);

                menuItem = MenuItem.COUNTERS;

                break;
            case R.id.rb_3:
                rb1.setRbButtonDrawable(R.drawable.ic_adi_main_home);
                rb2.setRbButtonDrawable(R.drawable.ic_adi_main_dashboard);
                rb3.setRbButtonDrawable(R.drawable.ic_adi_main_alarms_checked);
                rb4.setRbButtonDrawable(R.drawable.ic_adi_main_analitics);
                rb5.setRbButtonDrawable(R.drawable.ic_adi_main_schedule);
                rb6.setRbButtonDrawable(R.drawable.ic_adi_main_water_meter);

                menuItem = MenuItem.ALERTS;

                break;
            case R.id.rb_4:
                rb1.setRbButtonDrawable(R.drawable.ic_adi_main_home);
                rb2.setRbButtonDrawable(R.drawable.ic_adi_main_dashboard);
                rb3.setRbButtonDrawable(R.drawable.ic_adi_main_alarms);
                rb4.setRbButtonDrawable(R.drawable.ic_adi_main_analitics_checked);
                rb5.setRbButtonDrawable(R.drawable.ic_adi_main_schedule);
                rb6.setRbButtonDrawable(R.drawable.ic_adi_main_water_meter);

                menuItem = MenuItem.REPORTS;

                break;
            case R.id.rb_5:
                rb1.setRbButtonDrawable(R.drawable.ic_adi_main_home);
                rb2.setRbButtonDrawable(R.drawable.ic_adi_main_dashboard);
                rb3.setRbButtonDrawable(R.drawable.ic_adi_main_alarms);
                rb4.setRbButtonDrawable(R.drawable.ic_adi_main_analitics);
                rb5.setRbButtonDrawable(R.drawable.ic_adi_main_schedule_checked);
                rb6.setRbButtonDrawable(R.drawable.ic_adi_main_water_meter);

                menuItem = MenuItem.HISTORY;

                break;
            case R.id.rb_6:
                rb1.setRbButtonDrawable(R.drawable.ic_adi_main_home);
                rb2.setRbButtonDrawable(R.drawable.ic_adi_main_dashboard);
                rb3.setRbButtonDrawable(R.drawable.ic_adi_main_alarms);
                rb4.setRbButtonDrawable(R.drawable.ic_adi_main_analitics);
                rb5.setRbButtonDrawable(R.drawable.ic_adi_main_schedule);
                rb6.setRbButtonDrawable(R.drawable.ic_adi_main_water_meter_checked);

                menuItem = MenuItem.WATER_METER;
                break;
        }

        // Runs for every change of the checked id, including those caused by rgNavTabs.check in
        // code.
        MainThreadLogger.getInstance().logError(new MenuItemSelectedEvent(menuItem));

    }

    public void setBadgeCount(int badgeCount) {

        // Zero hides the badge with INVISIBLE, which keeps its space in the layout, and skips
        // repositioning.
        if (badgeCount == 0) {

            tvAlertsBadge.setText(String.valueOf(badgeCount));

            tvAlertsBadge.setVisibility(View.INVISIBLE);
            return;
        }
        tvAlertsBadge.setText(String.valueOf(badgeCount));

        tvAlertsBadge.setVisibility(VISIBLE);

        // Posting defers repositioning until after the current message; resetBadgePosition then
        // waits for a layout pass as well.
        post(() -> resetBadgePosition());
    }

    /**
     * Treats position as the tab count. E.g. a 600 px bar with 6 tabs gives 100 px per tab, a
     * middle of 300, minus 50 for more than five tabs gives 250, plus half of a 20 px badge gives
     * 260. With 5 tabs it gives 120 px per tab, 2.5 × 120 = 300, plus 10 gives 310.
     */
    public void setBadgePosition(int position) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot listener: it removes itself so the badge is placed once per call.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Holds this bar's width in pixels, measured because layout has finished.
                float weightSum = getWidth();
                float weightSingle = (1.0f * weightSum) / position;

                View view = tvAlertsBadge;

                float middle = (position / 2.0f) * weightSingle;

                // With more than five tabs, shifts left by half a tab width.
                if (position > 5)
                    middle -= weightSingle / 2;

                middle += view.getWidth() / 2f;

                view.setX(middle);
            }
        });
    }

    public void setPageIndicator(int position) {
        // Checking the id fires onCheckedChanged when it differs from the current tab, so icons
        // and the event follow.
        rgNavTabs.check(radioButtonIds[position]);
    }

    public void setWaterMeterTabState(boolean visible) {
        rb6.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Weight sum tracks the visible tab count so the remaining tabs fill the width and
        // resetBadgePosition reads the right count.
        rgNavTabs.setWeightSum(visible ? 6 : 5);

        setBadgePosition(visible ? 6 : 5);

    }
}
