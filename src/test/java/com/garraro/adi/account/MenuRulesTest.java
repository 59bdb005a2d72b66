package com.garraro.adi.account;

import static com.garraro.adi.account.AccountScreens.CLOUD_MS;
import static com.garraro.adi.account.AccountScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.UUID;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.mainmenu.MessagesActivity;

/** Rules behind the inbox and the list picker. */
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

    private static String titleAt(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message_title)).getText().toString();
    }

    private static View firstRow(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_row_item);
    }

    private static long markReadRequests() {
        return AppHost.cloud().requests().stream().filter("POST /api/Clients/Messages/MarkRead"::equals).count();
    }

    /** Unread messages come first; a message already read is shown again without marking it. */
    @Test
    public void readMessageMovesDownAndIsNotMarkedAgain() {
        AccountModel account = AppHost.storeAccount("Dana Field", "dana." + UUID.randomUUID() + "@example.com");
        account.setCountryCode("FR");
        account.save();
        AppHost.service().get().executeOperation(1);
        assertTrue(AppHost.waitUntil(() -> AccountModel.load().getId() != null, CLOUD_MS));
        String clientId = AccountModel.load().getId();
        AppHost.cloud().addMessage(clientId, "Older", "First message");
        AppHost.cloud().addMessage(clientId, "Newer", "Second message");
        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class).putExtra("activity_data_extra", true)).setup().get();
        RecyclerView rows = inbox.findViewById(R.id.rv_select_messages_list);
        assertTrue(AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 2, CLOUD_MS));
        int older = titleAt(rows, 0).equals("Older") ? 0 : 1;
        long before = markReadRequests();

        tapRow(rows, older);
        assertTrue(AppHost.waitUntil(() -> markReadRequests() == before + 1, CLOUD_MS));
        assertEquals("Newer", titleAt(rows, 0));
        assertEquals("Older", titleAt(rows, 1));

        tapRow(rows, 1);
        assertFalse(AppHost.waitUntil(() -> markReadRequests() > before + 1, 600));
        assertEquals(2, inbox.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "AdiSingleActionDialog".equals(f.getTag())).count());
    }

    /** The country list is searched by the shown country name, from its start. */
    @Test
    public void countrySearchFiltersByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSourcePickerActivity.class);
        DataSourceType.COUNTRY.attachTo(intent);
        intent.putExtra("activity_data_extra", "");
        DataSourcePickerActivity picker = Robolectric.buildActivity(DataSourcePickerActivity.class, intent).setup().get();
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
