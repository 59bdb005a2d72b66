/*
 * Checks two rules, one behind the support screen and one behind the list picker, with
 * AccountScreens resetting shared state before each test and clearing it after. The support test
 * grants storage before building the screen. The picker test types into the country search box and
 * reads the results through firstRow.
 */
package com.garraro.adi.account;

import static com.garraro.adi.AppHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.mainmenu.ContactUsActivity;

/** Rules behind the list picker (J67) and the support screen (J66); the inbox's rules go with J63 in MenuJobsTest. */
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

    /**
     * Lays the list out before asking for the holder at position 0, which is null until bound, and
     * returns that row's tv_row_item view.
     */
    private static View firstRow(RecyclerView rows) {
        AppHost.laidOut(rows);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_row_item);
    }

    /** With the storage permission held, the support screen opens its controller list at once and asks nothing. */
    @Test
    public void supportOpensTheControllerListAtOnceWhenStorageIsHeld() {
        // The permission is granted on the application before the screen is built, so the screen
        // finds it already held. No request is recorded, and the dialog is present after one idle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        AppHost.idle();

        assertNotNull(AppHost.dialog(contact, "AdiControllerListDialog"));
        assertNull(shadowOf(contact).getLastRequestedPermission());
    }

    /** The country list is searched by the shown country name, from its start. */
    @Test
    public void countrySearchFiltersByName() {
        DataSourcePickerActivity picker = AccountScreens.picker(DataSourceType.COUNTRY);
        RecyclerView rows = picker.findViewById(R.id.rv_list_items);
        EditText search = picker.findViewById(R.id.et_search_filter);
        // The full count is kept to show that clearing the search brings back every country.
        int all = rows.getAdapter().getItemCount();

        // germ matches exactly one name regardless of case. DE gives Denmark first, so the filter
        // matches the shown name from its start, not the country code.
        search.setText("germ");
        assertEquals(1, rows.getAdapter().getItemCount());
        search.setText("");
        assertEquals(all, rows.getAdapter().getItemCount());
        search.setText("DE");
        assertEquals("Denmark", ((TextView) firstRow(rows)).getText().toString());

        // The result carries the country code, not the shown name: the row found by Ger returns
        // DE.
        search.setText("Ger");
        tapRow(rows, 0);
        assertEquals("DE", shadowOf(picker).getResultIntent().getStringExtra("activity_data_extra"));
    }
}
