package com.garraro.adi.account;

import static com.garraro.adi.AppHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;

/** Rules behind the list picker (J67); the inbox's rules go with J63 in MenuJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    @Before
    public void setUp() {
        AccountScreens.reset();
    }

    @After
    public void tearDown() {
        AccountScreens.leave();
    }

    private static View firstRow(RecyclerView rows) {
        AppHost.laidOut(rows);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_row_item);
    }

    /** The country list is searched by the shown country name, from its start. */
    @Test
    public void countrySearchFiltersByName() {
        DataSourcePickerActivity picker = AccountScreens.picker(DataSourceType.COUNTRY);
        RecyclerView rows = picker.findViewById(R.id.rv_list_items);
        EditText search = picker.findViewById(R.id.et_search_filter);
        int all = rows.getAdapter().getItemCount();

        search.setText("germ");
        assertEquals(1, rows.getAdapter().getItemCount());
        search.setText("");
        assertEquals(all, rows.getAdapter().getItemCount());
        search.setText("DE");
        assertEquals("Denmark", ((TextView) firstRow(rows)).getText().toString());

        search.setText("Ger");
        tapRow(rows, 0);
        assertEquals("DE", shadowOf(picker).getResultIntent().getStringExtra("activity_data_extra"));
    }
}
