package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import cloudserver.CloudServer;
import com.aigestudio.wheelpicker.WheelPicker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import adip.model.BleController;
import adip.model.LocationFetcher;
import app.attrs.AppPreferences;
import app.config2.ClickSequenceGuard;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkManager;
import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.ui.activities.AppStartActivity;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.views.ValidatorEditText;
import com.garraro.adip_logic.framework.CommunicationManager;
import config.AppFlags;
import simulator.Simulator;

/**
 * The host's part for the tests: the cloud stand-in started once and the app's server addresses
 * pointed at it; screens started as the phone would start them. Below, what the tests of several
 * packages do on the screens (reach them, tap, type, pick, go back), the phone's radio and the
 * link the app opened to the controller.
 */
public final class AppHost {

    private static CloudServer server;
    private static ServiceController<AppService> appService;

    private AppHost() {
    }

    /** Starts the cloud stand-in once per JVM and points the app at it (no connectivity probe). */
    public static CloudServer cloud() {
        if (server == null) {
            try {
                server = CloudServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(NetworkUtils.SERVER_BASE_PROPERTY, server.baseUrl());
        }
        AppFlags.offlineMode = true;
        return server;
    }

    /** A signed-up user as the sign-up screen stores it. */
    public static AccountModel storeAccount(String fullName, String email) {
        AccountModel account = new AccountModel();
        account.setFullName(fullName);
        account.setEmail(email);
        account.setCompany("None");
        account.setAllowPrivacyPolicy(true);
        account.save();
        return account;
    }

    /**
     * Plays the system's part for AppService: creates it once and hands its binder to the screens
     * that bind it.
     */
    public static ServiceController<AppService> service() {
        Application app = RuntimeEnvironment.getApplication();
        if (appService == null || appService.get().getApplication() != app) {
            cloud();
            appService = Robolectric.buildService(AppService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
                    appService.get().onBind(new Intent(app, AppService.class)));
        }
        return appService;
    }

    /**
     * Launches the app's start screen, with Firebase set up as a phone's start does; the service it
     * starts gets its start command.
     */
    public static ActivityController<AppStartActivity> launch() {
        firebase();
        ServiceController<AppService> service = service();
        ActivityController<AppStartActivity> start = Robolectric.buildActivity(AppStartActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.withIntent(started).startCommand(0, 1);
        return start;
    }

    /** Runs the main looper (and lets background threads post to it) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        return poll(condition, timeoutMs, 0, 20);
    }

    /**
     * Until the condition holds or the time is up: runs the main looper (its clock moved on by
     * stepMs each round; 0: only what is due), then lets background threads run for sleepMs.
     */
    private static boolean poll(BooleanSupplier condition, long timeoutMs, long stepMs, long sleepMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The screen the activity asked to start next, or null. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Cloud tests: the stand-in running, and the app's singletons that outlive a test (stored
     * account and tokens, active site, the network queue with its registered services, the
     * location fetcher bound to an earlier application, the bus and AppService's results stream
     * that earlier screens still listen on) set back to a fresh start.
     */
    public static CloudServer resetCloudState() {
        CloudServer server = cloud();
        // preferences last: the next use binds them to the application then running
        SiteManager.getInstance().clear();
        UserLoginData.instance().resetInMemoryFields();
        AppPreferences.getInstance().clear();
        clearStatic(NetworkManager.class, "instance");
        clearStatic(LocationFetcher.class, "instance");
        // screens of earlier tests are never stopped: a fresh bus and results stream keep them out
        clearStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        AppService.events = new com.garraro.adi.network.objects.SingleLiveData<>();
        return server;
    }

    /**
     * After a cloud test: the active site, the stored account and tokens dropped with the
     * preferences singleton, so the next test (of any class) starts as a fresh install.
     */
    public static void leaveCloudState() {
        SiteManager.getInstance().clear();
        UserLoginData.instance().resetInMemoryFields();
        AppPreferences.getInstance().clear();
    }

    /** A site saved as the site set-up screens save it (step 1 builds the controller, step 2 stores). */
    public static SiteModel addSite(String name, String bleIdentifier, String serialNumber) {
        SiteModel site = new SiteModel(name);
        site.controllers.add(ControllerManager.buildController(bleIdentifier, FilterModel.sigma_pro, serialNumber, ""));
        SiteManager.getInstance().setActiveSite(site);
        return SiteManager.getInstance().addAndGet(site);
    }

    /** AppService as a screen gets it: bound through the application, once the binding is delivered. */
    public static AppService bindAppService() {
        AppService[] bound = new AppService[1];
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, AppService.class), new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, android.os.IBinder binder) {
                bound[0] = ((AppService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, android.content.Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    private static void clearStatic(Class<?> type, String field) {
        setStatic(type, field, null);
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays the host's part for Firebase: the default FirebaseApp with plain options. Token
     * auto-init is off (stored as FirebaseMessaging.setAutoInitEnabled(false) stores it), so starting
     * Firebase fetches no token. PushTokenUtils.refreshToken (after op 25) still asks for one: with
     * no Play services it fails ("" to the callback), and Firebase Installations' server call fails
     * offline.
     */
    public static FirebaseApp firebase() {
        Application app = RuntimeEnvironment.getApplication();
        if (!FirebaseApp.getApps(app).isEmpty()
                && FirebaseApp.getInstance().getApplicationContext() == app) {
            return FirebaseApp.getInstance();
        }
        FirebaseApp.clearInstancesForTest();
        app.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("auto_init", false).commit();
        return FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                .setApplicationId("1:1000:android:0a1b2c3d").setGcmSenderId("1000")
                .setApiKey("host-test-key").setProjectId("adi-host-test").build());
    }

    /**
     * Controllers: like waitUntil, but the main looper's clock moves on too (100 ms per step), so
     * the app's delayed posts run (the simulated link connects after 3 s, the simulated scanner
     * reports after 3 s) while the simulator's replies (300 ms, pool thread) land.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        return poll(condition, timeoutMs, 100, 10);
    }

    /**
     * Controllers: no link, no active site; the BLE controller and scanner singletons (which keep
     * the application of the test that made them) made again for this test's application.
     */
    public static void resetController() {
        BleController.getInstance().disconnectAndReset();
        SiteManager.getInstance().clear();
        clearStatic(BleController.class, "instance");
        clearStatic(ble.BleManager.class, "instance");
    }

    /**
     * Controllers: from the app's start to a connected, loaded simulated controller (splash ->
     * controller list -> 6 fast taps on mock_hidden -> tap "AdiP Simulator" -> connect and load);
     * returns the Intent the list sent: Robolectric.buildActivity(MainDashboardActivity.class, it).setup().
     */
    public static Intent connectSimulatedController() {
        resetController();
        enableDebouncedClicks();
        if (!AccountModel.isValid()) {
            storeAccount("Sim User", "sim.user@example.com");
        }
        ActivityController<SiteControllerListActivity> list = controllerList();
        // the user looks at the list first: the saved sites are read (worker thread) and their
        // scan (1 s after they show) is under way
        settle();
        sixFastTaps(list.get());
        RecyclerView rows = list.get().findViewById(R.id.rv_sites_list);
        tapRow(rows, rows.getAdapter().getItemCount() - 1);
        // other screens the list may have asked for (e.g. a permission request) are passed over
        Intent[] toDashboard = new Intent[1];
        boolean loaded = runUntil(() -> {
            Intent next;
            while (toDashboard[0] == null && (next = shadowOf(list.get()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(
                        MainDashboardActivity.class.getName())) {
                    toDashboard[0] = next;
                }
            }
            return toDashboard[0] != null;
        }, 20000);
        if (!loaded) {
            throw new IllegalStateException("the simulated controller did not connect and load");
        }
        list.pause().stop();
        return toDashboard[0];
    }

    // --- what the tests of several packages do on the screens

    /** Runs what is due on the main looper (its clock stays). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by ms, running what falls due on the way. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user looks at the screen a moment: its database reads (worker thread) land. */
    public static void settle() {
        runUntil(() -> false, 300);
    }

    /** The splash launched (see launch()) and run to its end, when it has sent the next screen. */
    public static AppStartActivity splashDone() {
        AppStartActivity splash = launch().get();
        idleFor(2600);
        return splash;
    }

    /** From the app's start to the controller list, as the user with a stored account gets there. */
    public static ActivityController<SiteControllerListActivity> controllerList() {
        return follow(splashDone(), SiteControllerListActivity.class);
    }

    /** Starts the screen the activity asked for, with that very intent. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Taps a view (a row, a button) and starts the screen it asked for with that very intent. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return follow(from, screen).get();
    }

    /** Hands the finished screen's result back to the screen below, as the system does. */
    public static void returnTo(ActivityController<? extends Activity> below, Activity finished) {
        below.pause();
        shadowOf(below.get()).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        below.resume();
    }

    /**
     * From the dashboard the controller list opened (the intent connectSimulatedController()
     * returns): its settings icon opens MainSettingsActivity, returned once the values are loaded.
     */
    public static ActivityController<MainSettingsActivity> openSettings(Intent toDashboard) {
        ActivityController<MainDashboardActivity> dashboard = Robolectric.buildActivity(MainDashboardActivity.class, toDashboard).setup();
        runUntil(() -> false, 300);
        while (shadowOf(dashboard.get()).getNextStartedActivity() != null) {
            // screens the dashboard offered on its own (firmware prompt and the like)
        }
        save(dashboard.get());
        Intent toSettings = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        dashboard.pause().stop();
        ActivityController<MainSettingsActivity> settings = Robolectric.buildActivity(MainSettingsActivity.class, toSettings).setup();
        assertTrue(runUntil(() -> dialog(settings.get(), "AdiSpinnerAnimDialog") == null, 10000));
        return settings;
    }

    /** The toolbar's right icon (the checkmark on the editing screens, the settings icon on the dashboard). */
    public static void save(Activity screen) {
        screen.findViewById(R.id.toolbar).findViewById(R.id.right_iv_back_action).performClick();
    }

    /** Taps a view and runs what the tap posted. */
    public static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        idle();
    }

    /** A tap on an on/off switch control where the user taps it (its track). */
    public static void flip(View switchControl) {
        switchControl.findViewById(R.id.v_switch_container).performClick();
    }

    /** Types the text into a form field (ValidatorEditText). */
    public static void type(Activity screen, int fieldId, String text) {
        ValidatorEditText field = screen.findViewById(fieldId);
        ((EditText) field.findViewById(R.id.et_input_value)).setText(text);
    }

    /** The text of a form field (ValidatorEditText) or of a text view. */
    public static String text(Activity screen, int viewId) {
        View view = screen.findViewById(viewId);
        return view instanceof ValidatorEditText ? ((ValidatorEditText) view).getText() : ((TextView) view).getText().toString();
    }

    /** All the texts a view shows, in order (e.g. a settings row: title, value, unit). */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collectTexts(view, sb);
        return sb.toString().trim();
    }

    private static void collectTexts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Lays the view out on a phone-sized screen (1080 x 1920), so a list's rows exist. */
    public static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Taps the row at the adapter position of a list (scrolled to it and laid out). */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        laidOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The dialog shown under the tag, or null. */
    public static DialogFragment dialog(FragmentActivity screen, String tag) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment && f.isAdded() ? (DialogFragment) f : null;
    }

    /** The message the dialog under the tag shows below its title (its header's subtitle), or null when hidden. */
    public static String dialogMessage(FragmentActivity screen, String tag) {
        idle();
        return message(dialog(screen, tag).requireView().findViewById(R.id.tv_header_sub_title));
    }

    /** The text of a view the user can see, or null when it is hidden. */
    public static String message(View view) {
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** Taps a view (a button) of the dialog shown under the tag. */
    public static void tapInDialog(FragmentActivity screen, String tag, int viewId) {
        idle();
        dialog(screen, tag).requireView().findViewById(viewId).performClick();
        idle();
    }

    /** Turns the wheel with a finger until the item shows in the middle. */
    public static void turnTo(WheelPicker wheel, String item) {
        int target = wheel.getData().indexOf(item);
        assertTrue(item + " not on the wheel " + wheel.getData(), target >= 0);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        float y = 500;
        float step = target > wheel.getCurrentItemPosition() ? -2 : 2;
        for (int moves = 0; wheel.getCurrentItemPosition() != target; moves++) {
            assertTrue("the wheel did not turn to " + item, moves < 20000);
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /**
     * Opens the value picker of a picker control (a tap on its value), turns its wheels to the
     * items (the first wheel, then the second) and confirms.
     */
    public static void pickOnWheels(FragmentActivity screen, View pickerControl, String... items) {
        pickerControl.findViewById(R.id.v_left_value).performClick();
        assertTrue("no value picker shown", waitUntil(() -> dialog(screen, "AdiValuePickerDialog") != null, 2000));
        View picker = dialog(screen, "AdiValuePickerDialog").requireView();
        turnTo(picker.findViewById(R.id.start_hour), items[0]);
        if (items.length > 1) {
            turnTo(picker.findViewById(R.id.start_minute), items[1]);
        }
        picker.findViewById(R.id.ib_dialog_confirm).performClick();
        idle();
    }

    /** A finger tap on a picker field (the picker fields open their picker on touch). */
    public static void touch(Activity screen, int fieldId) {
        View input = screen.findViewById(fieldId).findViewById(R.id.et_input_value);
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * The list picker the caller opened for a result (DataSourcePickerActivity): the user
     * optionally types a search, taps the row at the position, and the picker's answer goes back
     * to the caller.
     */
    public static void pickFromList(Activity caller, String search, int position) {
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no picker opened", opened);
        assertEquals(DataSourcePickerActivity.class.getName(), opened.intent.getComponent().getClassName());
        shadowOf(caller).getNextStartedActivity();
        ActivityController<DataSourcePickerActivity> picker = Robolectric.buildActivity(DataSourcePickerActivity.class, opened.intent).setup();
        if (search != null) {
            ((EditText) picker.get().findViewById(R.id.et_search_filter)).setText(search);
        }
        tapRow(picker.get().findViewById(R.id.rv_list_items), position);
        shadowOf(caller).receiveResult(opened.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        idle();
    }

    /**
     * The hidden sequence on the screen's mock_hidden view (the controller list, discovery): one
     * tap and a reset first, so the host's first-use work (the toast's classes) stays out of the
     * timed first gap (at most 200 ms); a sequence the host still made slow is tapped again, as
     * the user would, until the screen's list (rv_sites_list) grew.
     */
    public static void sixFastTaps(Activity screen) {
        View hidden = screen.findViewById(R.id.mock_hidden);
        RecyclerView rows = screen.findViewById(R.id.rv_sites_list);
        int listed = rows.getAdapter().getItemCount();
        hidden.performClick();
        for (int attempt = 0; attempt < 3 && rows.getAdapter().getItemCount() == listed; attempt++) {
            ClickSequenceGuard.reset(hidden);
            for (int i = 0; i < 6; i++) {
                hidden.performClick();
            }
        }
    }

    /**
     * The debounced click listeners (the app's DebouncedClickListener and ButterKnife's) each
     * share a static switch that a runnable posted to the main looper turns back on; a test that
     * ended before it ran left every later click of the JVM dropped.
     */
    public static void enableDebouncedClicks() {
        setStatic(app.binding.DebouncedClickListener.class, "clickEnabled", true);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    // --- the phone's radio and the link to the controller

    /**
     * Location and Bluetooth switched on, and the permissions the scan, link and DFU screens ask
     * for granted.
     */
    public static void phoneReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_IMAGES);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** True while an LE scan runs. */
    public static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty();
    }

    /** A controller advertising under its name, heard at the given RSSI by the running scans. */
    public static void advertise(String address, String name, int rssi) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        advertise(device, rssi, null);
    }

    /**
     * One advertisement of the device (flags, the 16-bit service it offers if any, its complete
     * local name), heard at the RSSI by the running scans.
     */
    public static void advertise(BluetoothDevice device, int rssi, UUID service) {
        byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        if (service != null) {
            int uuid16 = (int) (service.getMostSignificantBits() >>> 32) & 0xFFFF;
            data.write(new byte[]{3, 0x03, (byte) uuid16, (byte) (uuid16 >> 8)}, 0, 4);
        }
        data.write(name.length + 1);
        data.write(0x09);
        data.write(name, 0, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(data.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The communication manager of the link the app opened (BleController -> AdiPModel -> connection). */
    public static CommunicationManager<?, ?, ?, ?, ?> link() {
        return (CommunicationManager<?, ?, ?, ?, ?>) field(field(BleController.getInstance(), "connectionHelper"), "connection");
    }

    /** The simulated controller's state, held by the link the app opened. */
    public static Simulator simulator() {
        return (Simulator) field(link(), "simulator");
    }

    /** A field of the object (declared in its class or a superclass), read past its access modifier. */
    public static Object field(Object owner, String name) {
        try {
            return declaredField(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field of the object (declared in its class or a superclass). */
    public static void setField(Object owner, String name, Object value) {
        try {
            declaredField(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field declaredField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new IllegalStateException("no field " + name + " in " + type);
    }
}
