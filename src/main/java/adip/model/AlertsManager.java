package adip.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.logging.MainThreadLogger;

import app.log.DateUtils;
import app.log.Logger;

import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.enums.alert_popups.AlertPopupHelper;
import com.garraro.adi.enums.alert_popups.IAlertPopup;
import com.garraro.adi.logic.sites.SiteManager;

import cache.RecordCache;

import events.PopupEvent;
import events.ReadStateEvent;
import events.SensorAlertEvent;

import arrays.ArrayUtils;

import app.ble2.BitList;

import repository.AlertsRepository;
import repository.QueryFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Singleton that owns the alert store, writer thread and cache, the unread count, and a map from
 * popup value to its last received state.
 */
public class AlertsManager {
    private static AlertsManager instance;
    private boolean filteredByDate;
    private Map<Integer, Boolean> popupStates;

    /**
     * The literal "LOCK" is interned, so this is the same monitor LogWriterThread locks on.
     * Re-entering it from enqueueBytes is allowed.
     */
    private final Object lock = "LOCK";
    public int unreadCount = 0;

    private final AlertsRepository store;
    private final RecordCache<AlertsPOCO, AlertsRepository> recordCache;
    private final LogWriterThread<AlertsPOCO> logWriter;
    private RecordCache.RecordCallback<AlertsPOCO> readCallback;

    private AlertsManager() {
        this.store = AlertsRepository.create();
        this.recordCache = new RecordCache<>();

        // Popup states are filled before the writer thread starts.
        initPopupStates();

        // Runs on the main thread. Each inserted alert raises unreadCount. Completion posts
        // whether any alert was inserted since the last end marker.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (inputMessage.what == LogWriterThread.MESSAGE_LOG_INSERTED) {
                    ++unreadCount;
                } else if (inputMessage.what == LogWriterThread.MESSAGE_LOGS_INSERTION_COMPLETED) {
                    MainThreadLogger.getInstance().logError(
                            new ReadStateEvent(inputMessage.arg1 > 0)
                    );
                }
            }
        };

        logWriter = new LogWriterThread<>(store, handler);
        logWriter.start();
    }

    public static AlertsManager getInstance() {
        if (instance == null) {
            instance = new AlertsManager();
        }

        return instance;
    }

    /** Dispatches a {@link SensorAlertEvent} for the given popup's message
     * if it is one of the pressure sensor failure alerts.
     * @param popup The {@link IAlertPopup} instance currently being examined.
     * @param active Whether the alert is active or not.
     */
    private void notifyPressureFailure(IAlertPopup popup, boolean active) {
        if (popup.isOneOfPressureFailure()) {
            MainThreadLogger.getInstance().logError(
                    new SensorAlertEvent(popup, active)
            );
        }
    }

    /**
     * True only for a known index whose last stored state is false. Unknown indices return false.
     */
    private boolean isPopupSilenced(int index) {
        return popupStates.containsKey(index) &&
                Boolean.FALSE.equals(popupStates.get(index));
    }

    public static void reset() {
        if (instance != null) {
            instance.logWriter.quit();
        }
        instance = null;
        System.gc();
    }

    /** Synchronously enqueues a byte array to the {@link #logWriter}.
     * @param bytes The byte array of the received Alert.
     * @see LogWriterThread#enqueue(List)
     */
    public void enqueueBytes(byte[] bytes) {
        synchronized (lock) {
            // The writer takes a List<Byte>, so the primitive array is boxed first.
            List<Byte> pending = Arrays.asList(ArrayUtils.box(bytes));
            logWriter.enqueue(pending);
        }
    }

    /** Clears the date filter and loads the records of the active controller
     *  through the {@link QueryFilter#ByController} filter. */
    public void loadByController() {
        // The date flag is cleared before loading so isFilteredByDate matches the load that
        // follows.
        filteredByDate = false;
        requestLoad(QueryFilter.ByController, SiteManager
                .getInstance()
                .getActiveController()
                .getUuid());
    }

    /** Not async. Loads records from the cache.
     * @param callback The {@link RecordCache.RecordCallback} associated with {@link AlertsPOCO}.
     * @param filter The {@link QueryFilter} to use.
     * @param params An array or sequence of string parameters to pass as the filter values.
     * @see #loadWithFilters(RecordCache.RecordCallback, List, String...)
     */
    public void load(
            RecordCache.RecordCallback<AlertsPOCO> callback,
            QueryFilter filter,
            String... params
    ) {
        loadWithFilters(callback, Collections.singletonList(filter), params);
    }

    /** Not async. Loads records from the cache.
     * @param callback The {@link RecordCache.RecordCallback} associated with {@link AlertsPOCO}.
     * @param filters List of {@link QueryFilter} to use.
     * @param params An array or sequence of string parameters to pass as the filter values.
     */
    public void loadWithFilters(
            RecordCache.RecordCallback<AlertsPOCO> callback,
            List<QueryFilter> filters,
            String... params
    ) {
        recordCache.using(store).fetch(callback, filters, params);
    }

    /** A precise call to {@link #load(RecordCache.RecordCallback, QueryFilter, String...)}
     *  with already set {@link #readCallback}.
     *
     * @param filter The {@link QueryFilter} to use.
     * @param params An array or sequence of string parameters to pass as the filter values.
     * @see #load(RecordCache.RecordCallback, QueryFilter, String...)
     */
    public void requestLoad(QueryFilter filter, String... params) {
        // Uses the callback from setReadCallback. It is null if that was never called.
        load(this.readCallback, filter, params);
    }

    /** Async.
     * @param callback The {@link RecordCache.RecordCallback} associated with {@link AlertsPOCO}.
     * @param filters List of {@link QueryFilter} to use.
     * @param params An array or sequence of string parameters to pass as the filter values.
     */
    public void loadAsync(
            RecordCache.RecordCallback<AlertsPOCO> callback,
            List<QueryFilter> filters,
            String... params
    ) {
        recordCache.using(store).fetchAsync(callback, filters,true, params);
    }

    /** Refreshes the cache with the new date range. */
    public void loadByDateRange(Date startDate, Date endDate) {
        // Both dates are required. Otherwise it falls back to a controller-only load and clears
        // the date flag.
        if (startDate != null && endDate != null) {
            filteredByDate = true;
            // The parameters follow ByDate's order: controller uuid, then start and end millis.
            load(this.readCallback, QueryFilter.ByDate,
                    SiteManager
                            .getInstance()
                            .getActiveController()
                            .getUuid(),
                    String.valueOf(startDate.getTime()),
                    String.valueOf(endDate.getTime()));
        } else {
            loadByController();
        }
    }

    /** Gets alert logs by a delta date parameter, as a comparison to the creations date of specific ones.
     * @param callback Optional callback of type {@link RecordCache.RecordCallback}.
     * @param controllerUuid The UUID of the controller to filter.
     * @param deltaDate Time in Milliseconds of the date from which the delta will be compared. */
    public void loadByDeltaDate(RecordCache.RecordCallback<AlertsPOCO> callback, String controllerUuid, long deltaDate) {
        List<String> values = new ArrayList<>();
        values.add(controllerUuid);
        values.add(String.valueOf(deltaDate));

        // The upper bound is the end of the current day in millis.
        Calendar cal = Calendar.getInstance();
        DateUtils.setEndOfDay(cal);
        values.add(String.valueOf(cal.getTimeInMillis()));

        loadAsync(callback, Collections.singletonList(QueryFilter.byDeltaDate),
                values.toArray(new String[0])
        );
    }

    public boolean hasUnread() {
        return unreadCount > 0;
    }

    public boolean isFilteredByDate() {
        return filteredByDate;
    }

    public void initPopupStates() {
        this.popupStates = AlertPopupStateFactory.createDefaultStates();
    }

    /** Sets the isRead property of all the currently cached database records to true. */
    public void markAllRead() {
        Logger.logDebug(">>> setAlertsAsRead: " + this.unreadCount);
        this.store.markAllRead();
        // The counter is reset only here. It is not re-read from the store.
        this.unreadCount = 0;
    }

    public void setReadCallback(RecordCache.RecordCallback<AlertsPOCO> readCallback) {
        this.readCallback = readCallback;
    }

    /** Evaluates the given bits against the available ones in the
     * {@link AlertPopupHelper} and the {@link #popupStates}, posts a
     * {@link PopupEvent} for each newly raised popup and dispatches a
     * {@link SensorAlertEvent} for the pressure sensor failure popups.
     * @param bits The received bits.
     */
    public void checkPopups(int bits) {
        // get(i) below assumes the list has at least countPopups() entries.
        List<Integer> receivedPopupBits = new BitList(bits).getBits();
        // i is used both as the bit position and as the popup value, so popups must be numbered 0
        // to countPopups()-1 to match the map keys.
        for (int i = 0; i < AlertPopupHelper.countPopups(); i++) {
            boolean isBiteReceived = receivedPopupBits.get(i) > 0;
            IAlertPopup alertPopup = AlertPopupHelper.fromValue(i);
            // The piston-read-failed bit is ignored unless the aux role is set to piston.
            if (alertPopup.isPistonReadFailed() &&
                    !alertPopup.isAuxRoleSetToPiston()) {
                isBiteReceived = false;
            }
            // Posts only on a change from false to true. If index 2 is received on two calls in a
            // row, only the first call posts.
            if (isBiteReceived && isPopupSilenced(i)) {
                MainThreadLogger.getInstance().logError(
                        new PopupEvent(i)
                );
            }
            // Sent on every call for pressure popups, active or not, whether or not the state
            // changed.
            notifyPressureFailure(alertPopup, isBiteReceived);
            // Stored after the check so the next call compares against this one.
            popupStates.put(i, isBiteReceived);
        }
    }
}
