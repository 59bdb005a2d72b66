/*
 * Hands raw history message bytes to a background LogWriterThread, which decodes them and stores
 * them through a HistoryRepository, and runs history queries through a RecordCache over the same
 * repository. getInstance creates the single instance on first use, and reset quits its writer
 * thread so the next call starts a new one. setDateRange and setFilters update the shared
 * HistoryFilter, mark the logger dirty and rerun queryWithFilters, which passes results to the
 * callback given to setCallback. The main-thread handler posts a BooleanEvent(true) each time the
 * writer reports that an insertion run has completed.
 */
package adip.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.logging.MainThreadLogger;

import app.log.DateUtils;
import app.log.Logger;

import app.mapper.HistoryMapper;

import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.FilterByModel;

import cache.RecordCache;

import events.BooleanEvent;

import arrays.ArrayUtils;

import repository.HistoryRepository;
import repository.QueryFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HistoryLogger {

    private static HistoryLogger instance;
    private static final Object lock = new Object();
    private boolean dirty;
    private int retryCount = 0;

    private final HistoryRepository historyStore;
    private final LogWriterThread<HistoryPOCO> worker;
    private final RecordCache<HistoryPOCO, HistoryRepository> cache;
    private final HistoryFilter filter;
    private RecordCache.RecordCallback<HistoryPOCO> callback;

    /**
     * Both locks stay held while the writer waits for its handler to be ready, which can take up
     * to about 2 s, so concurrent append and appendBytes calls queue up behind it.
     */
    private synchronized void enqueue(List<Byte> pending) {
        synchronized (lock) {
            worker.enqueue(pending);
        }
    }

    /**
     * Current query criteria: the date range is used only when both dates are set, and an empty
     * reason list means no reason filter.
     */
    class HistoryFilter {
        public Date startDate;
        public Date endDate;
        public List<FilterByModel> filters;

        HistoryFilter() {
            filters = new ArrayList<>();
        }
    }

    private HistoryLogger() {
        // Bound to the main looper, so handleMessage always runs on the main thread even though
        // the worker sends the messages.
        Handler historyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (inputMessage.what == LogWriterThread.MESSAGE_LOG_INSERTED) {
                    ++retryCount;
                } else if (inputMessage.what == LogWriterThread.MESSAGE_LOGS_INSERTION_COMPLETED) {
                    MainThreadLogger.getInstance().logError(new BooleanEvent(true));
                }
            }
        };

        this.filter = new HistoryFilter();

        this.historyStore = HistoryRepository.create();
        this.cache = new RecordCache<>();

        // The worker creates its own handler only once its looper is prepared, so an enqueue made
        // right after start may have to wait for it.
        worker = new LogWriterThread<>(historyStore, historyHandler);
        worker.start();
    }

    public static HistoryLogger getInstance() {
        if (instance == null) {
            instance = new HistoryLogger();
        }

        return instance;
    }

    /**
     * Quits the current worker and drops the reference, and the next getInstance builds a new
     * worker thread.
     */
    public static void reset() {
        if (instance != null) {
            // quit drops the worker's pending bytes, so any bytes not yet processed are lost.
            instance.worker.quit();
        }
        instance = null;
        System.gc();
    }

    public void append(List<Byte> pending) {
        enqueue(pending);
    }

    public void appendBytes(byte[] messageBytes) {
        // Arrays.asList returns a fixed-size list backed by the boxed array.
        final Byte[] source = ArrayUtils.box(messageBytes);
        enqueue(Arrays.asList(source));
    }

    public void queryHistory(RecordCache.RecordCallback<HistoryPOCO> callback, List<QueryFilter> filters, String... params) {
        cache.using(historyStore).fetch(callback, filters, params);
    }

    public void queryHistoryAsync(RecordCache.RecordCallback<HistoryPOCO> callback, List<QueryFilter> filters, String... params) {
        cache.using(historyStore).fetchAsync(callback, filters,true, params);
    }

    /** Queries the history database records based on filter parameters.
     * */
    public void queryWithFilters() {
        // The values are positional and the controller uuid always comes first. For example, a set
        // date range and the reasons [DP, X] give the filters [ByDate, ByReason] and the values
        // [uuid, startMillis, endMillis, DRY_CONTACT, DP, X].
        List<QueryFilter> filters = new ArrayList<>();
        List<String> values = new ArrayList<>();
        String uuid = SiteManager.getInstance().getActiveController().getUuid();
        values.add(uuid);

        // If only one of the dates is set, no date filter is applied.
        if (filter.startDate != null && filter.endDate != null) {
            filters.add(QueryFilter.ByDate);
            values.add(String.valueOf(filter.startDate.getTime()));
            values.add(String.valueOf(filter.endDate.getTime()));
        }

        if (!filter.filters.isEmpty()) {
            filters.add(QueryFilter.ByReason);
            Iterator<FilterByModel> iterator = filter.filters.iterator();
            while(iterator.hasNext()) {
                // This local variable hides the filter field for the rest of the loop body.
                FilterByModel filter = iterator.next();
                // DP always expands to DRY_CONTACT followed by DP, so both reasons are matched.
                if (filter.getFlushReason().equals(FlushReason.DP)) {
                    // This is to search all DP reasons
                    values.add(FlushReason.DRY_CONTACT.name());
                }
                values.add(filter.getFlushReason().name());
            }
        }

        queryHistory(callback, filters, values.toArray(new String[values.size()]));
    }

    /** Gets history records that have a creation date since a certain datetime. */
    public void queryByDeltaDate(RecordCache.RecordCallback<HistoryPOCO> callback, String controllerUuid, long deltaDate) {
        // The values are the controller uuid, deltaDate, and the last moment of the current day in
        // milliseconds, so the range runs from deltaDate to the end of today.
        List<String> values = new ArrayList<>();
        values.add(controllerUuid);
        values.add(String.valueOf(deltaDate));

        Calendar cal = Calendar.getInstance();
        DateUtils.setEndOfDay(cal);
        values.add(String.valueOf(cal.getTimeInMillis()));

        queryHistoryAsync(callback, Arrays.asList(QueryFilter.byDeltaDate), values.toArray(new String[0]));
    }

    public List<HistoryModel> getHistory(List<FlushReason> filters, long startDate, long endDate) {
        // DRY_CONTACT is added to the caller's own list, so the caller sees the change afterwards,
        // and an unmodifiable list throws UnsupportedOperationException here.
        if (filters.contains(FlushReason.DP)) {
            // This is to search all DP reasons
            filters.add(FlushReason.DRY_CONTACT);
        }
        List<HistoryPOCO> pocos = historyStore.findByReasonsBetween(filters, startDate, endDate);
        HistoryMapper mapper = HistoryMapper.getInstance();
        return mapper.toModelList(pocos);
    }

    /** Inserts a History log in the Database
     * @param history HistoryModel
     * */
    public void insertLog(HistoryModel history) {
        Logger.logWarn(">>> InsertLog (HistoryModel) <<< " + history);
        HistoryPOCO historyPOCO = HistoryMapper.getInstance().toPoco(history);
        // Saves directly on the calling thread and does not go through the worker queue.
        historyStore.save(historyPOCO);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setCallback(RecordCache.RecordCallback<HistoryPOCO> callback) {
        this.callback = callback;
    }

    public void setDateRange(Date startDate, Date endDate) {
        this.filter.startDate = startDate;
        this.filter.endDate = endDate;
        dirty = true;
        queryWithFilters();
    }

    public void setFilters(List<FilterByModel> filters) {
        // The entries are copied into the filter's own list, so later changes to the caller's list
        // do not affect later queries.
        this.filter.filters.clear();
        this.filter.filters.addAll(filters);
        dirty = true;
        queryWithFilters();
    }
}
