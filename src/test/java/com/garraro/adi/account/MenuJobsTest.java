/*
 * Drives the main menu and the screens it leads to, one job per test, against the cloud reached
 * through AppHost.cloud(). setUp resets shared state through AccountScreens and signs up a new
 * account with a random e-mail, keeping the client id the cloud assigns. A fresh account is needed
 * because the cloud keeps its clients and messages across tests. Tests seed data on the cloud or
 * in SiteManager, open a screen and act through AppHost helpers such as tap, follow and tapRow.
 * They then poll the cloud's request log, messages and reports with waitUntil, because the answers
 * arrive after the calls return.
 */
package com.garraro.adi.account;

import static com.garraro.adi.AppHost.follow;
import static com.garraro.adi.AppHost.tap;
import static com.garraro.adi.AppHost.tapRow;
import static com.garraro.adi.AppHost.text;
import static com.garraro.adi.account.AccountScreens.CLOUD_MS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cloudserver.TicketApi;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.mainmenu.ContactUsActivity;
import com.garraro.adi.ui.activities.mainmenu.ContactUsWebActivity;
import com.garraro.adi.ui.activities.mainmenu.MainMenuActivity;
import com.garraro.adi.ui.activities.mainmenu.MessagesActivity;

/** J62-J67: the main menu, messages, manuals, support, the controller ticket and the list picker. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * The client id the cloud assigned in setUp; the message checks and request paths are keyed by
     * it.
     */
    private String clientId;

    /** A signed-up user whose client the cloud stored (op 1, as the sign-up sends it). */
    @Before
    public void setUp() {
        AccountScreens.reset();
        // the stand-in keeps its clients and messages for the whole run: each test signs up anew
        AccountModel account = AppHost.storeAccount("Dana Field", "dana." + UUID.randomUUID() + "@example.com");
        // The FR country code is what the ticket test later reads back as the France subsidiary.
        account.setCountryCode("FR");
        // Waits up to CLOUD_MS for the saved account to get its id from the cloud, so every test
        // starts with a stored client.
        clientId = AccountScreens.signedUpClient(account);
    }

    @After
    public void tearDown() {
        AccountScreens.leave();
    }

    /** The menu as the controller list opens it (toolbar left icon). */
    private static MainMenuActivity menu() {
        // Builds the menu directly from an explicit intent, skipping the controller list, for
        // tests that do not need the route to it.
        return Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class)).setup().get();
    }

    /** J62: from the start to the menu; the messages button shows the unread count from the cloud. */
    @Test
    public void menuShowsUnreadCountFromCloud() {
        // Two messages are added for this client before any screen opens, so the count the menu
        // fetches should be 2.
        AppHost.cloud().addMessage(clientId, "Season start", "Check the filters");
        AppHost.cloud().addMessage(clientId, "New firmware", "Version 1.20 is out");
        SiteControllerListActivity list = AppHost.controllerList().get();

        // The toolbar's left icon starts the menu, and follow yields the menu started from the
        // list.
        tap(list, R.id.left_ib_toolbar_action);
        MainMenuActivity menu = follow(list, MainMenuActivity.class).get();

        // Polled because the count only arrives from the cloud after the screen is built. The
        // request log then confirms that the fetch used this client's id, with the path ending in
        // /true.
        assertTrue(AppHost.waitUntil(() -> text(menu, R.id.bt_settings_messages).equals("Messages (2)"), CLOUD_MS));
        assertTrue(AppHost.cloud().requests().contains("GET /api/Clients/Messages/" + clientId + "/true"));
        assertEquals("App version 2.13", text(menu, R.id.tv_menu_app_version));
    }

    /**
     * J63: the inbox lists all messages; tapping one shows it and marks it read in the cloud, and
     * it moves below the unread one; a message already read is shown again without marking it.
     */
    @Test
    public void messagesListAndTapMarksRead() {
        AppHost.cloud().addMessage(clientId, "Season start", "Check the filters");
        AppHost.cloud().addMessage(clientId, "New firmware", "Version 1.20 is out");
        MainMenuActivity menu = menu();
        tap(menu, R.id.bt_settings_messages);
        MessagesActivity inbox = follow(menu, MessagesActivity.class).get();
        RecyclerView rows = inbox.findViewById(R.id.rv_select_messages_list);
        // Waits for both messages to load before reading titles. The titles and the MarkRead count
        // are captured before the tap so the later checks can compare against them.
        assertTrue(AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 2, CLOUD_MS));
        String subject = titleAt(rows, 0);
        String other = titleAt(rows, 1);
        long markedRead = markReadRequests();

        // Tapping the first row opens an AdiSingleActionDialog and sends one MarkRead POST;
        // afterwards the cloud's copy of that subject has isRead set to true.
        tapRow(rows, 0);

        assertNotNull(inbox.getSupportFragmentManager().findFragmentByTag("AdiSingleActionDialog"));
        assertTrue(AppHost.waitUntil(() -> markReadRequests() == markedRead + 1, CLOUD_MS));
        assertTrue(AppHost.cloud().api().messages(clientId).stream()
                .anyMatch(m -> m.get("subject").getAsString().equals(subject) && m.get("isRead").getAsBoolean()));
        // read messages sort below the unread ones: the tapped message is now the second row
        assertEquals(other, titleAt(rows, 0));
        assertEquals(subject, titleAt(rows, 1));

        // The tapped message is now row 1 and already read. Tapping it opens a second dialog but
        // sends no MarkRead, so this waitUntil is expected to run out after 600 ms and return
        // false.
        tapRow(rows, 1);
        assertFalse(AppHost.waitUntil(() -> markReadRequests() > markedRead + 1, 600));
        assertEquals(2, inbox.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "AdiSingleActionDialog".equals(f.getTag())).count());
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition returns null for positions
     * that have not been bound.
     */
    private static String titleAt(RecyclerView rows, int position) {
        AppHost.laidOut(rows);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message_title)).getText().toString();
    }

    /**
     * Counts MarkRead POSTs in the cloud's request log. The test compares this against a value
     * captured before the tap, not against an absolute number.
     */
    private static long markReadRequests() {
        return AppHost.cloud().requests().stream().filter("POST /api/Clients/Messages/MarkRead"::equals).count();
    }

    /** J64: the manual buttons open the manual PDF for the app language. */
    @Test
    public void manualButtonsOpenPdf() {
        MainMenuActivity menu = menu();

        // getNextStartedActivity removes each intent as it is read, so it is called after each tap
        // to pair each button with the intent it started. Both targets are the English manuals.
        tap(menu, R.id.bt_menu_adip_user_manual);
        Intent adiP = shadowOf(menu).getNextStartedActivity();
        tap(menu, R.id.bt_menu_adix_user_manual);
        Intent adiX = shadowOf(menu).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, adiP.getAction());
        assertEquals("https://vendor.example/wp-content/uploads/2021/03/ADI-P-IOM-EN.pdf", adiP.getDataString());
        assertEquals("https://vendor.example/wp-content/uploads/2021/06/ADI-X-IOM-EN.pdf", adiX.getDataString());
    }

    /** J65: support opens the web form (the partner flavor's screen offers an e-mail instead). */
    @Test
    public void supportOpensWebForm() {
        MainMenuActivity menu = menu();
        tap(menu, R.id.bt_menu_support);
        ContactUsWebActivity support = follow(menu, ContactUsWebActivity.class).get();

        // The Robolectric shadow records the last URL loaded into the WebView; the form also needs
        // JavaScript enabled.
        WebView form = support.findViewById(R.id.support_web_view);
        assertEquals("https://share.hsforms.com/YOUR_FORM_ID", shadowOf(form).getLastLoadedUrl());
        assertTrue(form.getSettings().getJavaScriptEnabled());

        // ContactUsActivity is built directly to check the e-mail path. Tapping the contact text
        // starts a chooser, and its EXTRA_INTENT holds an ACTION_SEND with the support address
        // first in EXTRA_EMAIL.
        ContactUsActivity mail = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        tap(mail, R.id.tv_contact_us);
        Intent chooser = shadowOf(mail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("support@vendor.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** J66: picking a stored controller sends a ticket with its exported CSV files. */
    @Test
    public void ticketGoesToReportEndpointWithCsvFiles() {
        // The controller that firstController() returns is filled in rather than a new one added.
        // Giving it a serial, a BLE identifier and a filter model makes it the stored controller
        // the ticket list offers.
        SiteModel site = new SiteModel("North field");
        site.firstController().serialNumber = "SN-4711";
        site.firstController().bleIdentifier = "AA:BB:CC:DD:EE:01";
        site.firstController().filterModel = FilterModel.sigma_pro;
        SiteManager.getInstance().addSite(site);
        // The new report is found by index from this size, since earlier tests may have left
        // reports on the cloud.
        int before = AppHost.cloud().reports().size();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();

        // the screen asks for the storage permission as it opens; the user grants it
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        // Granting the permission on the shadow application and then calling
        // onRequestPermissionsResult with PERMISSION_GRANTED reproduces the system callback. The
        // idle after it lets the screen show AdiControllerListDialog.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        contact.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.idle();
        RecyclerView rows = AppHost.dialog(contact, "AdiControllerListDialog").getDialog().findViewById(R.id.rv_select_list);
        // Exactly one row is expected: the single controller of the added site.
        assertTrue(AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 1, CLOUD_MS));
        tapRow(rows, 0);

        // The ticket is sent after the row tap, and the report it creates sits at index before.
        assertTrue(AppHost.waitUntil(() -> AppHost.cloud().reports().size() > before, CLOUD_MS));
        TicketApi.Report report = AppHost.cloud().reports().get(before);
        assertEquals("SN-4711", report.field("Serial Number"));
        assertEquals("Dana Field", report.field("Customer"));
        assertEquals("France", report.field("Subsidiary"));
        List<String> files = new ArrayList<>();
        // Each attached file's name must end with the serial, and the part names must be the six
        // listed, in this order.
        for (TicketApi.ReportFile file : report.files) {
            files.add(file.partName);
            assertTrue(file.fileName.endsWith("-SN-4711"));
        }
        assertEquals(List.of("System ID", "System Setup Parameters", "Flush Events", "Alarm Events",
                "Audit Setup Parameters", "Water Meter Events"), files);
        // The System ID file's bytes, decoded with the platform charset, must contain the serial.
        assertTrue(new String(report.file("System ID").bytes).contains("SN-4711"));
        // The success toast is polled too, since it appears only after the cloud answers.
        assertTrue(AppHost.waitUntil(() -> "The support ticket was sent".equals(ShadowToast.getTextOfLatestToast()), CLOUD_MS));
    }

    /** J67: the picker returns the tapped value, its position and the parameter it stands for. */
    @Test
    public void pickerReturnsChosenValue() {
        // The picker is opened for WATER_SOURCE with an empty previous choice.
        DataSourcePickerActivity picker = AccountScreens.picker(DataSourceType.WATER_SOURCE);

        // Tapping row 2 must finish the picker with result code 1. The result intent carries the
        // row's value, its position 2 and the list type's ordinal under the three
        // activity_data_extra keys, and detachFrom reads the type back.
        tapRow(picker.findViewById(R.id.rv_list_items), 2);

        assertEquals(1, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Lake", result.getStringExtra("activity_data_extra"));
        assertEquals(2, result.getIntExtra("activity_data_extra_2", -1));
        assertEquals(DataSourceType.WATER_SOURCE.ordinal(), result.getIntExtra("activity_data_extra_3", -1));
        assertEquals(DataSourceType.WATER_SOURCE, DataSourceType.detachFrom(result));
        assertTrue(picker.isFinishing());
    }

    /** J65: the form asks for a file and the user cancels the chooser: the form gets no file. */
    @Test
    public void cancelledFileChooserGivesTheFormNoFile() {
        // The file chooser is triggered by calling the WebView's chrome client directly. The
        // FileChooserParams passed in returns a known intent from createIntent, so the result can
        // later be delivered against that same intent.
        ContactUsWebActivity support = Robolectric.buildActivity(ContactUsWebActivity.class).setup().get();
        WebView form = support.findViewById(R.id.support_web_view);
        Intent chooser = new Intent(Intent.ACTION_GET_CONTENT);
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(form).getWebChromeClient().onShowFileChooser(form, answers::add, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return chooser; }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });

        // A cancelled result without data must still answer the form's callback exactly once, with
        // null, which is how WebView is told that no file was chosen.
        shadowOf(support).receiveResult(chooser, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));
    }
}
