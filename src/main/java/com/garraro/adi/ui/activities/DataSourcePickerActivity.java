/*
 * Lets the user pick one value from a list chosen by the DataSourceType in the intent, with the
 * current value preselected. onCreate reads the type and selection and sets up the toolbar and
 * list, then loadDataSource fills the adapter. For countries, a search field filters the list by
 * display name as the user types. A pick arrives as an ItemSelectedEvent and goes back to the
 * caller in a result intent before the screen slides out; a LockedItemSelectedEvent only shows a
 * notice dialog.
 */
package com.garraro.adi.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiDownstreamNoticeDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.attrs.AppPreferences;

import app.ui.adapters.SingleValuePickerAdapter;

import ui.base.DpType;

import decoration.BottomVisibilityDividerDecoration;

import app.events.LockedItemSelectedEvent;
import app.events.ItemSelectedEvent;

import ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class DataSourcePickerActivity extends BaseActivity implements DpType
{
    @BindView(R.id.et_search_filter)
    TypeFaceEditText etSearchFilter;
    @BindView(R.id.rv_list_items)
    ExtendedRecycleView rvListItems;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    private SingleValuePickerAdapter adapter;
    private DataSourceType dataSourceType;
    private String selectedValue;
    /**
     * This is the full, unfiltered list from the data source, and filterCountries always filters
     * from it rather than from the adapter's current rows.
     */
    private List<String> values;

    static void onSearchTextChanged(DataSourcePickerActivity activity, String value)
    {
        activity.filterCountries(value);
    }

    /**
     * Each value is treated as a country code and matched, ignoring case, by the start of its
     * display name in the default locale. For example, "ge" keeps codes shown as Germany or
     * Georgia, and an empty filter keeps every code. If any code yields an empty display name, the
     * method returns without updating the list.
     */
    private void filterCountries(String value)
    {
        List<String> finalCountries = new ArrayList<>();
        for (String country : values)
        {
            Locale locale = new Locale("", country);
            String languageDisplayName = locale.getDisplayCountry();

            if (languageDisplayName.isEmpty())
            {
                return;
            }
            if (languageDisplayName.toLowerCase().startsWith(value.toLowerCase()))
            {
                finalCountries.add(country);
            }
        }

        adapter.setItems(finalCountries);
        // setItems replaces the rows, so the previous selection is applied again to the filtered
        // list.
        adapter.selectByValue(selectedValue);
    }

    private void persistLanguage(String langCode)
    {
        AppPreferences.getInstance().setLocale(langCode);
    }

    /**
     * Replaces values with a fresh copy of the type's data source, so later filtering works on
     * this list. Each call for COUNTRY attaches another text watcher to the search field.
     */
    public void loadDataSource(DataSourceType type)
    {
        values = new ArrayList<>();
        values.addAll(type.getDataSource(getResources()));
        adapter.setItems(values);

        if (type.equals(DataSourceType.COUNTRY))
        {
            etSearchFilter.setVisibility(View.VISIBLE);

            etSearchFilter.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    onSearchTextChanged(DataSourcePickerActivity.this, editable.toString());
                }
            });
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Adds the same slide-out-to-bottom transition that a selection uses.
        finishWithTransition(R.anim.do_nothing, R.anim.out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_source_picker);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no type or selection to show, so the picker closes at once, and
        // the return skips the rest of setup.
        if (bundle == null)
        {
            finish();
            return;
        }

        dataSourceType = DataSourceType.detachFrom(getIntent());
        if (dataSourceType == null)
        {
            finish();
            return;
        }

        // The selection defaults to an empty string, so selectByValue never receives null.
        selectedValue = bundle.getString("activity_data_extra", "");

        setupToolbarWithTitle(dataSourceType.getTitleRes(), toolbar);

        toolbar.setCenterTextColor(R.color.app_color_dark_gray);
        toolbar.setLeftIcon(R.drawable.adi_general_x);
        toolbar.getLeftIcon().setColorFilter(ContextCompat.getColor(this, R.color.primary_bright), PorterDuff.Mode.SRC_ATOP);

        adapter = new SingleValuePickerAdapter(this, dataSourceType);

        rvListItems
        .useLinearLayout()
        .withAdapter(adapter)
        .withItemDecoration(new BottomVisibilityDividerDecoration(this, R.drawable.divider_main)); // Set the divider

        // Items must be loaded before the preselection below, or there is no row to select.
        loadDataSource(dataSourceType);

        adapter.selectByValue(selectedValue);
    }

    @Subscribe
    public void onDownstreamNotice(LockedItemSelectedEvent event)
    {
        AdiDownstreamNoticeDialog dialog = AdiDownstreamNoticeDialog.newInstance(true);
        dialog.show(getSupportFragmentManager(), "AdiDownstreamNotice");
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent event)
    {
        // A selection that is not a String is ignored, and the picker stays open.
        if (!(event.getValue() instanceof String)) return;

        if (dataSourceType.equals(DataSourceType.LANGUAGE))
        {
            persistLanguage((String) event.getValue());
        }

        Intent intent = new Intent();
        intent.putExtra("activity_data_extra", (String) event.getValue());

        // For types with a hidden value, the caller also gets the row position and the type's
        // ordinal. For example, the first row sends 1 for PRESSURE_UPSTREAM_DOWNSTREAM and 0 for
        // other types. The ordinal follows the declaration order of DataSourceType, so reordering
        // that enum changes this id.
        if (dataSourceType.withHiddenValue())
        {
            int itemValue = event.getPosition();
            if (dataSourceType.equals(DataSourceType.PRESSURE_UPSTREAM_DOWNSTREAM)) itemValue += 1; // Offset by one

            int paramId = dataSourceType.ordinal();
            intent.putExtra("activity_data_extra_2", itemValue);
            intent.putExtra("activity_data_extra_3", paramId);
        }

        // Puts the type back on the result so the caller can tell which picker answered.
        dataSourceType.attachTo(intent);

        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so callers must compare
        // against 1.
        setResult(1, intent);

        finishWithTransition(R.anim.do_nothing, R.anim.out_to_bottom);
    }

    @Override
    public void resume()
    {
        super.resume();
        finishWithTransition(R.anim.do_nothing, R.anim.out_to_bottom);
    }
}
