/*
 * Keeps a from/to date pair for filtering, shows each date as dd/MM/yy text, and opens a date
 * picker when either field is tapped. Every change goes through setDate. It moves from-dates to
 * the start of the day and to-dates to its end, skips same-day repeats, and reports only once both
 * dates exist and are in order. init colors the views for history or alerts mode and then loads a
 * default seven-day range. That range is reported as soon as its to-date is set.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.logging.MainThreadLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import events.DateRangeChangedEvent;


/**
 * From and to date fields plus a clear button. A valid change posts a DateRangeChangedEvent
 * event tagged with the mode.
 */
public class DateRangeFilterControl extends LinearLayout {
    @BindView(R.id.tv_date_from_alerts)
    TypeFaceTextView tvDateFromAlerts;
    @BindView(R.id.tv_date_to_alerts)
    TypeFaceTextView tvDateToAlerts;
    @BindView(R.id.ib_clear_dates)
    ImageButton ibClearDates;
    @BindView(R.id.v_root)
    LinearLayout vRoot;
    private Date fromDate, toDate;
    /**
     * Read from styleable index 0 with a default of false. It selects the colors and the Source of
     * each event.
     */
    private boolean historyMode;

    public DateRangeFilterControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateRangeFilterControl);

        historyMode = typedArray.getBoolean(0, false);

        typedArray.recycle();
    }

    // Default range: the last seven days up to today
    private void resetDates() {
        // On the 15th, for example, the from-date becomes the 8th. Setting it first means the
        // from-date is already in place when setting the to-date triggers the report.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);

        Calendar c2 = Calendar.getInstance();
        setDate(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), false);
    }

    private boolean isSameDay(Date d, Calendar c) {
        if (d == null) return false;

        // Compares calendar fields rather than instants, so the 00:00:01 and 23:59:59 times that
        // setDate sets do not matter.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d);
        return (cal1.get(Calendar.YEAR) == c.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == c.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH));
    }

    private void onDatePicked(boolean isFromDate, DatePickerDialog view, int year, int month, int day) {
        setDate(year, month, day, isFromDate);
    }

    private void setDate(int year, int month, int day, boolean isFromDate) {
        Calendar c = Calendar.getInstance();
        // The month is 0-based, as in Calendar. The time-of-day fields keep the current time until
        // the branch below sets them.
        c.set(year, month, day);
        Date dateActual = c.getTime();
        // Formatting happens before the time is adjusted, but only the day part appears in the
        // dd/MM/yy output.
        String dateFormatted = new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(dateActual);
        if (isFromDate) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 1);
            tvDateFromAlerts.setText(dateFormatted);
            // The label is updated before this check, so picking the same day again refreshes the
            // text but stores nothing and posts no event.
            if (isSameDay(fromDate, c)) return;
            fromDate = c.getTime();
        } else {
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            tvDateToAlerts.setText(dateFormatted);
            if (isSameDay(toDate, c)) return;
            toDate = c.getTime();
        }
        // Nothing is reported until both dates exist.
        if (fromDate != null && toDate != null) {

            // A same-day range is valid because 00:00:01 precedes 23:59:59. A from-date of the
            // 10th against a to-date of the 5th is rejected with a toast, the field just edited is
            // blanked, and no event is sent.
            if (fromDate.after(toDate)) {
                Toast.makeText(getContext(), "Invalid Date Range", Toast.LENGTH_SHORT).show();
                (isFromDate ? tvDateFromAlerts : tvDateToAlerts).setText("");
                return;
            }
            notifyDateRangeChanged();
        }

    }

    private void notifyDateRangeChanged() {
        // historyMode picks the event's Source, and the event carries the current from and to
        // dates to MainThreadLogger.
        DateRangeChangedEvent.Source mode = historyMode ? DateRangeChangedEvent.Source.History : DateRangeChangedEvent.Source.Alerts;
        MainThreadLogger.getInstance().logError(new DateRangeChangedEvent(mode, fromDate, toDate));
    }

    private void updateColors() {
        vRoot.setBackgroundColor(historyMode ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.app_color_mid_gray));
        // vRoot must have a divider set in the layout, since its drawable is recolored here.
        vRoot.getDividerDrawable().setColorFilter(historyMode ? ContextCompat.getColor(getContext(), R.color.app_color_mid_gray) : ContextCompat.getColor(getContext(), R.color.app_color_gray), PorterDuff.Mode.SRC_ATOP);
        ibClearDates.setImageResource(historyMode ? R.drawable.adi_general_x_gray : R.drawable.adi_general_x_white);
        tvDateFromAlerts.setTextAndHintColor(historyMode ? ContextCompat.getColor(getContext(), R.color.app_color_mid_gray) : ContextCompat.getColor(getContext(), R.color.white));
        tvDateToAlerts.setTextAndHintColor(historyMode ? ContextCompat.getColor(getContext(), R.color.app_color_mid_gray) : ContextCompat.getColor(getContext(), R.color.white));
        int searchIcon = historyMode ? R.drawable.adi_general_search_grey : R.drawable.adi_general_search_white;
        tvDateFromAlerts.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, 0, 0, 0);
        tvDateToAlerts.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, 0, 0, 0);
    }

    private void showDatePicker(boolean isFromDate) {
        // The picker always opens on today's date, not on the date currently selected.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = DatePickerDialog
                .newInstance(
                        (view, year1, monthOfYear, dayOfMonth) -> onDatePicked(isFromDate, view, year1, monthOfYear, dayOfMonth),
                        year,
                        month,
                        day);

        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primary_bright));
        // The current activity must supply a support fragment manager.
        dpd.show(MyApp.getCurrentActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_date_range_filter, this, true);
        ButterKnife.bind(this);

        // Both steps need the bound views, since they recolor them and resetDates writes the date
        // labels, so they follow bind.
        updateColors();
        resetDates();
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    @OnClick
    public void onViewClicked(View view) {
        // Any click other than the clear button opens a picker. Only the from-date label selects
        // the from field, so any other id edits the to-date.
        int id = view.getId();
        if (id == R.id.ib_clear_dates) {
            resetDates();
        } else {
            showDatePicker(id == R.id.tv_date_from_alerts);
        }
    }

    /**
     * Changes only the displayed text; getFromDate still returns the stored Date.
     */
    public void setFromDate(String fromDate) {
        tvDateFromAlerts.setText(fromDate);
    }

    /**
     * Changes only the displayed text; getToDate still returns the stored Date.
     */
    public void setToDate(String toDate) {
        tvDateToAlerts.setText(toDate);
    }
}
