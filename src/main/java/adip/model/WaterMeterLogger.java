/*
 * Takes raw water meter log bytes, boxes them and hands them to a background LogWriterThread that
 * decodes and stores them through a WaterMeterLogRepository. getInstance creates the single
 * instance on first use, and reset quits the writer so the next call starts a new one.
 */
package adip.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garraro.adi.db.pocos.WaterMeterLogPOCO;
import com.garraro.adi.models.FilterByModel;

import cache.RecordCache;

import arrays.ArrayUtils;

import repository.WaterMeterLogRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaterMeterLogger {

    private static WaterMeterLogger instance;
    private static final Object lock = new Object();
    private int retryCount;

    private List<Byte> pendingBytes;
    private WaterMeterLogRepository store;
    private RecordCache<WaterMeterLogPOCO, WaterMeterLogRepository> cache;
    private WaterMeterFilter filter;
    private final LogWriterThread<WaterMeterLogPOCO> logWriter;


    /**
     * Both locks stay held while the writer waits up to about 2 s for its handler, so concurrent
     * appendBytes calls block behind it.
     */
    private synchronized void enqueue(List<Byte> pending) {
        synchronized (lock) {
            logWriter.enqueue(pending);
        }
    }

    class WaterMeterFilter {
        public List<FilterByModel> filters;

        WaterMeterFilter() {
            filters = new ArrayList<>();
        }
    }

    private WaterMeterLogger() {
        this.retryCount = 0;
        this.pendingBytes = new CopyOnWriteArrayList<>();

        // Bound to the main looper, so retryCount changes only on the main thread. Every message
        // other than MESSAGE_LOG_INSERTED is ignored.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (inputMessage.what == LogWriterThread.MESSAGE_LOG_INSERTED) {
                    ++retryCount;
                }
            }
        };

        this.filter = new WaterMeterFilter();

        this.store = WaterMeterLogRepository.create();
        this.cache = new RecordCache<>();

        // The writer creates its handler only after its looper is prepared, so the first enqueue
        // may wait for it.
        logWriter = new LogWriterThread<>(store, handler);
        logWriter.start();
    }

    public static WaterMeterLogger getInstance() {
        if (instance == null) {
            instance = new WaterMeterLogger();
        }

        return instance;
    }

    /**
     * Quits the current writer and drops the reference, and the next getInstance starts a new
     * writer thread.
     */
    public static void reset() {
        if (instance != null) {
            // quit discards the writer's pending bytes, so any bytes not yet processed are lost.
            instance.logWriter.quit();
        }
        instance = null;
        System.gc();
    }

    public void appendBytes(byte[] messageBytes) {
        final Byte[] source = ArrayUtils.box(messageBytes);
        enqueue(Arrays.asList(source));
    }
}
